package search.model

import app.common.result.Either
import app.lorlaza.data.Destination as Destination2
import app.lorlaza.data.OcularOnClickEvent

/**
 * Represents a single item inside a search section.
 */
data class SearchSectionItem internal constructor(
    val id: String,
    val display: SearchDisplay,
    val destination: Destination2,
    val syncDate: Long? = null,
    val ocularOnClickEvent: Either<OcularOnClickEvent, String>?,
)
