package app.exploration.model

import java.io.Serializable
import org.json.JSONObject

class JsonPayload internal constructor(val json: String) : Serializable {

    class Builder {
        /**
         * Value must be a type JSONObject accepts; putting an existing key overwrites it.
         */
        fun put(key: String, value: Any): Builder {
            jsonObject.put(key, value)
            return this
        }

        val jsonObject = JSONObject()

        /**
         * Snapshots the JSON as a string, so later puts never change built payloads.
         */
        fun build(): JsonPayload {
            return JsonPayload(jsonObject.toString())
        }
    }
}
