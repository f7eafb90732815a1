/*
 * Converts a streaming JsonReader position into an org.json tree, building a JSONArray or
 * JSONObject and recursing through parseArray and parseObject for each nested container. Each
 * method consumes exactly one value, from its opening token to its closing token, so the reader is
 * left on whatever follows it.
 */
package api.model

import android.util.JsonReader
import android.util.JsonToken
import org.json.JSONArray
import org.json.JSONObject

class JsonTreeParser {

    fun parseArray(reader: JsonReader): JSONArray {
        val jsonArray = JSONArray()
        reader.beginArray()
        while (reader.hasNext()) {
            when (reader.peek()) {
                JsonToken.BEGIN_ARRAY -> jsonArray.put(parseArray(reader))
                JsonToken.BEGIN_OBJECT -> jsonArray.put(parseObject(reader))
                JsonToken.STRING -> jsonArray.put(reader.nextString())
                // Numbers are read as text and kept as a long when they fit one, otherwise as a
                // double, so 1.5 is accepted.
                JsonToken.NUMBER -> {
                    val number = reader.nextString()
                    jsonArray.put(number.toLongOrNull() ?: number.toDouble())
                }
                JsonToken.BOOLEAN -> jsonArray.put(reader.nextBoolean())
                // JSON nulls are dropped rather than stored. For example, [1, null, 2] becomes a
                // two-element array, and every later element moves down one index.
                JsonToken.NULL -> reader.skipValue()
                else -> reader.skipValue()
            }
        }
        reader.endArray()

        return jsonArray
    }

    fun parseObject(reader: JsonReader): JSONObject {
        val jsonObject = JSONObject()
        reader.beginObject()
        while (reader.hasNext()) {
            // The name is read before peeking so the switch sees the value's own token. A null
            // value leaves the key out of the object entirely, so has(name) is false for it.
            val name = reader.nextName()
            when (reader.peek()) {
                JsonToken.BEGIN_ARRAY -> jsonObject.put(name, parseArray(reader))
                JsonToken.BEGIN_OBJECT -> jsonObject.put(name, parseObject(reader))
                JsonToken.STRING -> jsonObject.put(name, reader.nextString())
                JsonToken.NUMBER -> {
                    val number = reader.nextString()
                    jsonObject.put(name, number.toLongOrNull() ?: number.toDouble())
                }
                JsonToken.BOOLEAN -> jsonObject.put(name, reader.nextBoolean())
                JsonToken.NULL -> reader.skipValue()
                else -> reader.skipValue()
            }
        }
        reader.endObject()

        return jsonObject
    }
}
