/*
 * Contract for converting an Ocular click event from its API form to the data model.
 */
package app.network.mapper

import app.common.result.Mapper
import app.lorlaza.data.OcularOnClickEvent
import com.pelnono.network.apirepresentation.OcularOnClickEventApiRepresentation

interface OcularClickEventMapper : Mapper<OcularOnClickEventApiRepresentation, OcularOnClickEvent>
