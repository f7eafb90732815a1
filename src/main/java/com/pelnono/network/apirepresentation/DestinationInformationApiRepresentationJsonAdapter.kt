/*
 * Converts DestinationInformationApiRepresentation to and from a JSON object with Moshi, mapping
 * 23 snake_case keys to nullable properties. Reading matches each key against options and decodes
 * its value with one of four delegate adapters. It also records in a bit mask which keys appeared,
 * then builds the object through a cached reflective constructor that gives each absent property
 * its declared default. Writing emits every key in a fixed order through the same delegates. The
 * key order in options, the mask bits, the constructor parameter types and the argument list must
 * all stay aligned.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Resolves its delegate adapters once from the given Moshi instance when constructed, so one
 * instance can serve many reads and writes.
 */
class DestinationInformationApiRepresentationJsonAdapter(
        moshi: Moshi
) : JsonAdapter<DestinationInformationApiRepresentation>() {

    /**
     * The position of each name here is the index selectName returns for it, and both the when
     * branch and the mask bit (1 shl index) in fromJson depend on that position, so a key can only
     * be moved together with its branch and bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("comment_id",
        "event_id",
        "field_name",
        "field_type",
        "group_id",
        "group_name",
        "hash_code",
        "merchant_id",
        "query",
        "section",
        "tab",
        "thread_id",
        "thread_type_id",
        "thread_update_id",
        "url",
        "username",
        "user_id",
        "additional_info_id",
        "recipient",
        "subject",
        "body",
        "append_debug_info_to_body",
        "exploration_definition")

    /**
     * Shared by all nine Long? properties even though it is requested under the name commentId;
     * the boxed Long type lets it return null for a JSON null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "commentId")

    /**
     * Shared by all twelve String? properties, despite being requested under the name fieldName.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "fieldName")

    /**
     * Boxed Boolean so that a JSON null can become a null appendDebugInfoToBody.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "appendDebugInfoToBody")

    /**
     * Reads and writes the nested exploration object, which has its own adapter with its own
     * required keys.
     */
    private val nullableExplorationDefinitionApiRepresentationAdapter:
            JsonAdapter<ExplorationDefinitionApiRepresentation?> =
        moshi.adapter(ExplorationDefinitionApiRepresentation::class.java, emptySet(),
            "explorationDefinition")

    @Volatile
    private var constructorRef: Constructor<DestinationInformationApiRepresentation>? = null

    /**
     * The capacity of 61 is exactly the length of the fixed text plus the 39-character class name.
     */
    override fun toString(): String = buildString(61) {
        append("GeneratedJsonAdapter(").append("DestinationInformationApiRepresentation").append(')')
    }

    /**
     * Gathers each known key into a local variable and clears its mask bit, then passes all 23
     * values plus the mask to the defaults constructor, which keeps only the values whose bits
     * were cleared.
     */
    override fun fromJson(reader: JsonReader): DestinationInformationApiRepresentation {
        // All bits start set, meaning use the default; reading key options[i] clears bit i.
        // Example: an object holding only event_id and url clears bits 1 and 14, so the other 21
        // parameters take their declared defaults.
        var localMask = -1
        reader.beginObject()
        var commentId: Long? = null
        var eventId: Long? = null
        var fieldName: String? = null
        var fieldType: String? = null
        var groupId: Long? = null
        var groupName: String? = null
        var hashCode: String? = null
        var merchantId: Long? = null
        var query: String? = null
        var section: String? = null
        var tab: String? = null
        var threadId: Long? = null
        var threadTypeId: Long? = null
        var threadUpdateId: Long? = null
        var url: String? = null
        var username: String? = null
        var userId: Long? = null
        var additionalInfoId: Long? = null
        var recipient: String? = null
        var subject: String? = null
        var body: String? = null
        var appendDebugInfoToBody: Boolean? = null
        var explorationDefinition: ExplorationDefinitionApiRepresentation? = null
        // A duplicate key overwrites the earlier value, and its bit, already cleared, stays
        // cleared.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    commentId = nullableLongAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // yields null rather than the property's default.
                    localMask = localMask and 1.inv().toInt()
                }
                1 -> {
                    eventId = nullableLongAdapter.fromJson(reader)
                    localMask = localMask and 2.inv().toInt()
                }
                2 -> {
                    fieldName = nullableStringAdapter.fromJson(reader)
                    localMask = localMask and 4.inv().toInt()
                }
                3 -> {
                    fieldType = nullableStringAdapter.fromJson(reader)
                    localMask = localMask and 8.inv().toInt()
                }
                4 -> {
                    groupId = nullableLongAdapter.fromJson(reader)
                    localMask = localMask and 16.inv().toInt()
                }
                5 -> {
                    groupName = nullableStringAdapter.fromJson(reader)
                    localMask = localMask and 32.inv().toInt()
                }
                6 -> {
                    hashCode = nullableStringAdapter.fromJson(reader)
                    localMask = localMask and 64.inv().toInt()
                }
                7 -> {
                    merchantId = nullableLongAdapter.fromJson(reader)
                    localMask = localMask and 128.inv().toInt()
                }
                8 -> {
                    query = nullableStringAdapter.fromJson(reader)
                    localMask = localMask and 256.inv().toInt()
                }
                9 -> {
                    section = nullableStringAdapter.fromJson(reader)
                    localMask = localMask and 512.inv().toInt()
                }
                10 -> {
                    tab = nullableStringAdapter.fromJson(reader)
                    localMask = localMask and 1024.inv().toInt()
                }
                11 -> {
                    threadId = nullableLongAdapter.fromJson(reader)
                    localMask = localMask and 2048.inv().toInt()
                }
                12 -> {
                    threadTypeId = nullableLongAdapter.fromJson(reader)
                    localMask = localMask and 4096.inv().toInt()
                }
                13 -> {
                    threadUpdateId = nullableLongAdapter.fromJson(reader)
                    localMask = localMask and 8192.inv().toInt()
                }
                14 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    localMask = localMask and 16384.inv().toInt()
                }
                15 -> {
                    username = nullableStringAdapter.fromJson(reader)
                    localMask = localMask and 32768.inv().toInt()
                }
                16 -> {
                    userId = nullableLongAdapter.fromJson(reader)
                    localMask = localMask and 65536.inv().toInt()
                }
                17 -> {
                    additionalInfoId = nullableLongAdapter.fromJson(reader)
                    localMask = localMask and 131072.inv().toInt()
                }
                18 -> {
                    recipient = nullableStringAdapter.fromJson(reader)
                    localMask = localMask and 262144.inv().toInt()
                }
                19 -> {
                    subject = nullableStringAdapter.fromJson(reader)
                    localMask = localMask and 524288.inv().toInt()
                }
                20 -> {
                    body = nullableStringAdapter.fromJson(reader)
                    localMask = localMask and 1048576.inv().toInt()
                }
                21 -> {
                    appendDebugInfoToBody = nullableBooleanAdapter.fromJson(reader)
                    localMask = localMask and 2097152.inv().toInt()
                }
                22 -> {
                    explorationDefinition =
                            nullableExplorationDefinitionApiRepresentationAdapter.fromJson(reader)
                    localMask = localMask and 4194304.inv().toInt()
                }
                -1 -> {
                    // Unknown keys are consumed name first, then value, leaving the reader on the
                    // next key with nothing stored and no bit cleared.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
            }
        }
        // Fails if the object holds anything left unread, which the loop above prevents by
        // consuming every entry.
        reader.endObject()
        // The types must list the data class's constructor parameters in declared order, followed
        // by Integer.TYPE for the mask and the marker class; any mismatch makes
        // getDeclaredConstructor throw NoSuchMethodException.
        val localConstructor: Constructor<DestinationInformationApiRepresentation> =
                constructorRef ?: DestinationInformationApiRepresentation::class.java.getDeclaredConstructor(
                                Long::class.javaObjectType,
                                Long::class.javaObjectType,
                                String::class.java,
                                String::class.java,
                                Long::class.javaObjectType,
                                String::class.java,
                                String::class.java,
                                Long::class.javaObjectType,
                                String::class.java,
                                String::class.java,
                                String::class.java,
                                Long::class.javaObjectType,
                                Long::class.javaObjectType,
                                Long::class.javaObjectType,
                                String::class.java,
                                String::class.java,
                                Long::class.javaObjectType,
                                Long::class.javaObjectType,
                                String::class.java,
                                String::class.java,
                                String::class.java,
                                Boolean::class.javaObjectType,
                                ExplorationDefinitionApiRepresentation::class.java,
                                Integer.TYPE,
                                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // Arguments follow the same order as the types above, and the trailing null fills the
        // marker slot. Exceptions raised inside the constructor arrive wrapped in
        // InvocationTargetException.
        return localConstructor.newInstance(commentId,
                eventId,
                fieldName,
                fieldType,
                groupId,
                groupName,
                hashCode,
                merchantId,
                query,
                section,
                tab,
                threadId,
                threadTypeId,
                threadUpdateId,
                url,
                username,
                userId,
                additionalInfoId,
                recipient,
                subject,
                body,
                appendDebugInfoToBody,
                explorationDefinition,
                localMask,
                null)
    }

    /**
     * Writes all 23 keys in the same order as options, each through the delegate that reads it.
     */
    override fun toJson(writer: JsonWriter, value: DestinationInformationApiRepresentation?) {
        // Null is rejected here; callers that must write null wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Each name is written even when its value is null; whether the null entry survives in the
        // output is decided by the writer's serializeNulls setting.
        writer.name("comment_id")
        nullableLongAdapter.toJson(writer, value.commentId)
        writer.name("event_id")
        nullableLongAdapter.toJson(writer, value.eventId)
        writer.name("field_name")
        nullableStringAdapter.toJson(writer, value.fieldName)
        writer.name("field_type")
        nullableStringAdapter.toJson(writer, value.fieldType)
        writer.name("group_id")
        nullableLongAdapter.toJson(writer, value.groupId)
        writer.name("group_name")
        nullableStringAdapter.toJson(writer, value.groupName)
        writer.name("hash_code")
        nullableStringAdapter.toJson(writer, value.hashCode)
        writer.name("merchant_id")
        nullableLongAdapter.toJson(writer, value.merchantId)
        writer.name("query")
        nullableStringAdapter.toJson(writer, value.query)
        writer.name("section")
        nullableStringAdapter.toJson(writer, value.section)
        writer.name("tab")
        nullableStringAdapter.toJson(writer, value.tab)
        writer.name("thread_id")
        nullableLongAdapter.toJson(writer, value.threadId)
        writer.name("thread_type_id")
        nullableLongAdapter.toJson(writer, value.threadTypeId)
        writer.name("thread_update_id")
        nullableLongAdapter.toJson(writer, value.threadUpdateId)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("username")
        nullableStringAdapter.toJson(writer, value.username)
        writer.name("user_id")
        nullableLongAdapter.toJson(writer, value.userId)
        writer.name("additional_info_id")
        nullableLongAdapter.toJson(writer, value.additionalInfoId)
        writer.name("recipient")
        nullableStringAdapter.toJson(writer, value.recipient)
        writer.name("subject")
        nullableStringAdapter.toJson(writer, value.subject)
        writer.name("body")
        nullableStringAdapter.toJson(writer, value.body)
        writer.name("append_debug_info_to_body")
        nullableBooleanAdapter.toJson(writer, value.appendDebugInfoToBody)
        writer.name("exploration_definition")
        // The nested adapter writes its own object inside this one before endObject closes the
        // outer object.
        nullableExplorationDefinitionApiRepresentationAdapter.toJson(writer, value.explorationDefinition)
        writer.endObject()
    }
}
