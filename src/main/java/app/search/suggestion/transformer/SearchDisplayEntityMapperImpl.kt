/*
 * Reads each item's display and converts it with DisplayTemplateMapper without dropping anything.
 * The output has one SearchDisplayEntity per item, in section order and then item order.
 */
package app.search.suggestion.transformer

import app.data.entity.SearchDisplayEntity
import app.data.mapping.DisplayTemplateMapper
import search.model.SearchSection

internal class SearchDisplayEntityMapperImpl(
    private val searchDisplayToSearchDisplayEntityMapper: DisplayTemplateMapper
) : SearchDisplayEntityMapper {

    override fun convert(input: List<SearchSection>): List<SearchDisplayEntity> {
        return input.flatMap { searchSection ->
            searchSection.items.map { it.display }
                .map { searchDisplayToSearchDisplayEntityMapper.map(it) }
        }
    }
}
