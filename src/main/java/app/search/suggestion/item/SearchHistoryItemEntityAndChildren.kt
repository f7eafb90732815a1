/*
 * Joins one SearchHistoryItemEntity to its SearchDisplayEntity, and SearchResultsMapperImpl reads
 * both to build a SearchSectionItem.
 */
package app.search.suggestion.item

import app.data.entity.SearchDisplayEntity
import app.data.entity.SearchHistoryItemEntity

data class SearchHistoryItemEntityAndChildren(
    val searchHistoryItemEntity: SearchHistoryItemEntity,
    val searchDisplayEntity: SearchDisplayEntity
)
