/*
 * Collects the on-click events of the sections in section order. Only items whose
 * ocularOnClickEvent is set and yields a value from leftOrNull contribute. Their hash, eventName
 * and eventData are copied into an OcularOnClickEventEntity, and every other item adds nothing.
 */
package app.search.suggestion.transformer

import app.badge.leftOrNull
import app.data.entity.OcularOnClickEventEntity
import search.model.SearchSection

internal class ConceptMetadataMapperImpl : ConceptMetadataMapper {

    override fun convert(input: List<SearchSection>): List<OcularOnClickEventEntity> {
        return input.flatMap { searchSection ->
            searchSection.items.mapNotNull { it.ocularOnClickEvent?.leftOrNull }
                .mapNotNull {
                    OcularOnClickEventEntity(
                        hash = it.hash,
                        eventName = it.eventName,
                        eventData = it.eventData
                    )
                }
        }
    }
}
