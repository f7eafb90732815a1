/*
 * Sections of suggestion results. Each variant keeps its items and analytics id private and
 * exposes them only through the abstract getters.
 */
package search.section

sealed class SearchSuggestionSection {
    abstract fun getAnalyticsId(): String
    abstract fun getItems(): List<SearchSectionItem>

    data class SuggestionSection(
        val title: String,
        private val items: List<SearchSectionItem>,
        private val analyticsId: String,
    ) : SearchSuggestionSection() {
        override fun getAnalyticsId(): String { return analyticsId }
        override fun getItems(): List<SearchSectionItem> { return items }
    }

    /**
     * The use case builds this section from history items; its analytics id defaults to history.
     */
    data class HistorySection(
        private val items: List<SearchSectionItem>,
        private val analyticsId: String = "history"
    ) : SearchSuggestionSection() {
        override fun getAnalyticsId(): String { return analyticsId }
        override fun getItems(): List<SearchSectionItem> { return items }
    }
}
