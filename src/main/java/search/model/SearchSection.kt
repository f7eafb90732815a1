package search.model

/**
 * Represents a section of search results.
 * A section is a group of related items displayed together.
 */
data class SearchSection internal constructor(
    val id: String,
    val title: String,
    val items: List<SearchSectionItem>,
    val syncDate: Long?,
    val analyticsId: String,
)
