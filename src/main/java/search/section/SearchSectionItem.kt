/*
 * Holds one row of a search section: identity, title, optional image with a placeholder type,
 * layout and a destination.
 */
package search.section

import app.exploration.model.Destination2
import app.exploration.model.Scope2

data class SearchSectionItem(
    val id: String,
    val title: String,
    val imageUrl: String?,
    val template: SuggestionLayout,
    val imagePlaceholderType: Scope2,
    val destination: Destination2,
    val ocularOnClickEventHash: String?,
)
