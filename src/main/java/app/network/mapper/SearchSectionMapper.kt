/*
 * Converts a list of search section item responses into SearchSectionItem models, all stamped with
 * one time value. For each item, the display goes to the display mapper and the destination goes
 * to DestinationMapper together with that same time. A click event, when present, goes to the
 * click-event mapper.
 */
package app.network.mapper

import app.common.result.Either
import com.pelnono.network.apirepresentation.SearchSectionItemApiRepresentation
import search.model.SearchSectionItem

class SearchSectionMapper(
    private val searchDisplayApiRepresentationMapper: SearchDisplayMapperImpl,
    private val destinationApiRepresentationMapper: DestinationMapper,
    private val ocularOnClickEventApiRepresentationMapper: OcularClickEventMapper
) : SearchSectionItemsMapper {
    /**
     * The Long serves as both the item's syncDate and its destination's syncDate, so the two
     * always match. A present click event is wrapped in Either.Left, and a missing one leaves
     * ocularOnClickEvent null. An empty list gives an empty list.
     */
    override fun map(input: Pair<List<SearchSectionItemApiRepresentation>, Long>)
            : List<SearchSectionItem> =
        input.let { (searchSectionItemsApiRepresentation, currentUnixTime) ->
            searchSectionItemsApiRepresentation.map { searchSectionItemApiRepresentation: SearchSectionItemApiRepresentation ->

                SearchSectionItem(
                    id = searchSectionItemApiRepresentation.id,
                    display = searchDisplayApiRepresentationMapper.map(
                        searchSectionItemApiRepresentation.display
                    ),
                    destination = destinationApiRepresentationMapper.map(
                        Pair(searchSectionItemApiRepresentation.destination, currentUnixTime)
                    ),
                    syncDate = currentUnixTime,
                    ocularOnClickEvent =
                        searchSectionItemApiRepresentation.ocularOnClickEvent?.let { ocularClickEventApiRepresentation ->
                            Either.Left(
                                ocularOnClickEventApiRepresentationMapper.map(ocularClickEventApiRepresentation)
                            )
                        }
                )

            }
        }
}
