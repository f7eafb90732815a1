/*
 * Builds an OcularOnClickEvent by copying the event name and event data straight across from the
 * API representation, with no transformation.
 */
package app.network.mapper

import app.lorlaza.data.OcularOnClickEvent
import com.pelnono.network.apirepresentation.OcularOnClickEventApiRepresentation

class OcularClickEventMapperImpl : OcularClickEventMapper {

    override fun map(input: OcularOnClickEventApiRepresentation): OcularOnClickEvent {
        return OcularOnClickEvent(
            eventName = input.eventName,
            eventData = input.eventData
        )
    }
}
