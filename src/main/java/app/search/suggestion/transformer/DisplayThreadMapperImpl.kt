/*
 * Maps the destination of every section item to a TopDisplayEntity.
 */
package app.search.suggestion.transformer

import app.data.entity.TopDisplayEntity
import app.data.mapping.ExplorationToTopDisplayMapper
import search.model.SearchSection

class DisplayThreadMapperImpl(
    private val destinationToTopDisplayEntityMapper: ExplorationToTopDisplayMapper,
) : DisplayThreadMapper {

    override fun convert(input: List<SearchSection>): List<TopDisplayEntity> {
        // Sections are flattened in order and null mappings are dropped, so sections of 2 and 3
        // items with one null give 4 entities.
        return input.flatMap { it.items }.mapNotNull { searchItem ->
            destinationToTopDisplayEntityMapper.map(searchItem.destination)
        }
    }
}
