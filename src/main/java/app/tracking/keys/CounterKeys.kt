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
   * The count the response carries in the counter's header, or null when the header is missing or
   * not a number.
   */
  fun readCount(counterKey: CounterKey, headers: okhttp3.Headers): Int? = headers[counterKey.headerName]?.toIntOrNull()

  /**
   * Empty companion object, kept so extensions can be declared on the companion.
   */
  companion object
}
