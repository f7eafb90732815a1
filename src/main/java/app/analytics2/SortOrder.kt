package app.analytics2

/**
 * Used to signify sort ordering of a list.
 */
enum class SortOrder {
    /**
     * Sort direction for a list.
     */
    ASCENDING, DESCENDING
}
