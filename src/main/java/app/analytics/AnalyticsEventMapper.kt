/*
 * Turns an OcularEvent into a flat parameter map. The URL-click case adds the event name,
 * newsletter id and URL, the prebuilt case adds only its hash, and any context JSON is added under
 * one extra key.
 */
package app.analytics

import app.ocular.events.OcularEvent

class AnalyticsEventMapper : AnalyticsMapper {

    override fun convert(input: OcularEvent): Map<String, Any?> {
        // toMap with a HashMap target fills that map and returns it, so data stays mutable and the
        // context key can be added afterwards.
        val data = when (input) {
            is OcularEvent.LorlazaNewsletterUrlClick -> {
                arrayOf(
                    "event" to "lorlaza_newsletter_url_click",
                    "newsletter_id" to input.newsletterId,
                    "url" to input.url,
                )
            }
            is OcularEvent.PrebuiltEvent -> {
                arrayOf(
                    "ocular_event_hash" to input.hash,
                )
            }
        }.toMap(hashMapOf())

        input.ocularContext?.json?.let { data["ocular_context"] = it }

        return data
    }
}
