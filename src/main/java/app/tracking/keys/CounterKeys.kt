package app.tracking.keys

class CounterKeys {

  enum class CounterKey(val key: String, val headerName: String) {
    /**
     * Key and header name are paired so a counter can be read both under its key and from a
     * response header.
     */
    UNREAD_LORLAZA_NEWSLETTERS("unread_lorlaza_newsletters", "Pepper-Unread-Lorlaza-Newsletter-Count")
  }

  /**
   * Empty companion object, kept so extensions can be declared on the companion.
   */
  companion object
}
