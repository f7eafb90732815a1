/*
 * Joins one SearchSectionItemEntity to its SearchDisplayEntity, which SearchSectionsMapperImpl
 * turns into one section item.
 */
package app.search.suggestion.item

import app.data.entity.SearchDisplayEntity
import app.data.entity.SearchSectionItemEntity

data class SearchSectionItemEntityAndChildren(
    val searchSectionItemEntity: SearchSectionItemEntity,
    val searchDisplayEntity: SearchDisplayEntity
)
