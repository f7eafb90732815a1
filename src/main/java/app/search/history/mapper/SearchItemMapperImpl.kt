/*
 * Copies a data search item's id, its display fields and its converted destination into a domain
 * SearchSectionItem.
 */
package app.search.history.mapper

import app.common.result.Either
import app.lorlaza.mapper.DataDestinationToDomainMapper
import search.model.SearchSectionItem as DataSearchSectionItem
import search.section.SearchSectionItem

internal class SearchItemMapperImpl(
    private val dataDestinationToDomainDestinationMapper: DataDestinationToDomainMapper
) : SearchItemMapper {
    override fun map(input: DataSearchSectionItem) = with(input) {
        // A null ocularOnClickEvent stays null, and a Right yields its value as the hash. A Left
        // throws UnsupportedOperationException out of map, which ends any flow that maps the item.
        SearchSectionItem(
            id = id,
            title = display.title,
            imageUrl = display.imageUrl,
            template = display.template,
            imagePlaceholderType = display.imagePlaceholderType,
            destination = dataDestinationToDomainDestinationMapper.map(destination),
            ocularOnClickEventHash = ocularOnClickEvent?.let { either ->
                when (either) {
                    is Either.Left -> throw UnsupportedOperationException()
                    is Either.Right -> either.value
                }
            }
        )
    }
}
