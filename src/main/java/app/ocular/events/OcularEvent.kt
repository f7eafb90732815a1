/*
 * A closed set of two event kinds, each carrying a JSON ocular context; being data classes, they
 * compare and hash by value.
 */
package app.ocular.events

import app.exploration.model.JsonPayload

sealed class OcularEvent {
    abstract val ocularContext: JsonPayload

    data class LorlazaNewsletterUrlClick(
        override val ocularContext: JsonPayload,
        val newsletterId: String,
        val url: String,
    ) : OcularEvent()

    data class PrebuiltEvent(
        override val ocularContext: JsonPayload,
        val hash: String,
    ) : OcularEvent()
}
