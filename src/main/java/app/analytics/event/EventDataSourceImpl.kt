/*
 * Rebuilds a stored event's parameter map from its hash: the event name under event, plus each
 * top-level field of its saved JSON data.
 */
package app.analytics.event

import app.common.result.Failure
import app.common.result.Result
import app.common.result.Success
import app.data.dao.OcularEventStore
import org.json.JSONObject

class EventDataSourceImpl(
    private val ocularOnClickEventDao: OcularEventStore,
) : EventDataSource {

    override suspend fun fetch(hash: String): Result<Map<String, String>, Unit> {
        val ocularOnClickEvent = ocularOnClickEventDao.getOcularEvent(hash)

        return if (ocularOnClickEvent != null) {
            val parameters = mutableMapOf("event" to ocularOnClickEvent.eventName)

            // Retrieve the event data saved for this event
            val eventDataAsJson = JSONObject(ocularOnClickEvent.eventData)
            val dataIterator = eventDataAsJson.keys()

            while (dataIterator.hasNext()) {
                val key = dataIterator.next()

                // A JSON key named event replaces the stored event name. For example, name click
                // with data {"id":"7"} gives {event=click, id=7}.
                parameters[key] = eventDataAsJson.getString(key)
            }

            Success(parameters)
        } else {
            Failure(Unit)
        }
    }

    companion object
}
