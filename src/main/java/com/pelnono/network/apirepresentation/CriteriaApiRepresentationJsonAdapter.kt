/*
 * Converts CriteriaApiRepresentation to and from JSON objects keyed by six snake_case names.
 * fromJson matches each key against options and reads its value with a shared nullable String or
 * Long adapter. It records in a bit mask which parameters it has seen. It then builds the instance
 * through Kotlin's reflected defaults constructor, so any parameter it has not seen takes its
 * declared default. The constructor lookup is cached in constructorRef across calls, and toJson
 * writes all six keys in a fixed order.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CriteriaApiRepresentationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CriteriaApiRepresentation>() {
    /**
     * Option indexes 0 to 5 are the branch numbers in fromJson's when, so reordering these names
     * without also reordering the branches sends values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("query", "tab",
            "group_id", "merchant_id", "event_id", "user_id")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "query")

    /**
     * Long::class.javaObjectType requests the boxed Long so that the adapter can return null. The
     * four id fields all share this adapter.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(), "groupId")

    /**
     * Starts null and is filled in by the first fromJson call, so later calls skip the reflective
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CriteriaApiRepresentation>? = null

    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("CriteriaApiRepresentation").append(')') }

    override fun fromJson(reader: JsonReader): CriteriaApiRepresentation {
        var localConstructorRef = constructorRef
        // A set bit means the matching constructor parameter uses its default. Bit 0 is query and
        // bit 5 is userId, in declaration order, and the code clears a bit once it reads that
        // value.
        var mask3 = -1
        reader.beginObject()
        var query: String? = null
        var tab: String? = null
        var groupId: Long? = null
        var merchantId: Long? = null
        var eventId: Long? = null
        var userId: Long? = null
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value and clears the same bit again.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped together with its whole value, including any
                    // nested object or array.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    query = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so the null is passed on as a
                    // read value instead of as a default.
                    mask3 = mask3 and 0xfffffffe.toInt()
                }
                1 -> {
                    tab = nullableStringAdapter.fromJson(reader)
                    mask3 = mask3 and 0xfffffffd.toInt()
                }
                2 -> {
                    groupId = nullableLongAdapter.fromJson(reader)
                    mask3 = mask3 and 0xfffffffb.toInt()
                }
                3 -> {
                    merchantId = nullableLongAdapter.fromJson(reader)
                    mask3 = mask3 and 0xfffffff7.toInt()
                }
                4 -> {
                    eventId = nullableLongAdapter.fromJson(reader)
                    mask3 = mask3 and 0xffffffef.toInt()
                }
                5 -> {
                    userId = nullableLongAdapter.fromJson(reader)
                    mask3 = mask3 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        if (localConstructorRef == null) {
            // The parameter list must match the six properties followed by the Int mask and the
            // marker, which is the signature of Kotlin's synthetic defaults constructor.
            localConstructorRef = CriteriaApiRepresentation::class.java.getDeclaredConstructor(String::class
                    .java, String::class.java, Long::class.javaObjectType, Long::class.javaObjectType,
                    Long::class.javaObjectType, Long::class.javaObjectType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructorRef
        }
        // For {"tab":"x","user_id":5} the mask ends as 0xffffffdd, with only bits 1 and 5 cleared.
        // Tab and userId then come from the JSON, and the other four fields take their defaults.
        return localConstructorRef!!.newInstance(query, tab, groupId, 
                merchantId, eventId,
                userId, mask3, null)
    }

    override fun toJson(writer: JsonWriter, value: CriteriaApiRepresentation?) {
        // Callers who need to write a null must wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("query")
        nullableStringAdapter.toJson(writer, value.query)
        writer.name("tab")
        nullableStringAdapter.toJson(writer, value.tab)
        writer.name("group_id")
        nullableLongAdapter.toJson(writer, value.groupId)
        writer.name("merchant_id")
        nullableLongAdapter.toJson(writer, value.merchantId)
        writer.name("event_id")
        nullableLongAdapter.toJson(writer, value.eventId)
        writer.name("user_id")
        nullableLongAdapter.toJson(writer, value.userId)
        writer.endObject()
    }
}
