/*
 * Converts DestinationInformationApiRepresentation to and from a JSON object whose 24 snake_case
 * keys map one to one onto its properties. fromJson accepts keys in any order and matches each
 * against options by index. It routes each value through one shared nullable adapter per value
 * type (Long, String, Boolean), and a per-property flag records whether the key appeared at all.
 * After the object closes, a default-constructed instance is copied with only the seen properties
 * replaced, so absent keys keep their defaults. toJson writes the same keys back in the fixed
 * order of options, using the same three adapters.
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class DestinationInformationApiRepresentationJsonAdapter(moshi: Moshi) : JsonAdapter<DestinationInformationApiRepresentation>() {
    /**
     * The position of each name here is the index selectName returns, and the when branches in
     * fromJson depend on it: index 0 is comment_id and index 23 is append_debug_info_to_body.
     * Inserting, removing or reordering a name shifts every later branch, so this list and those
     * branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
	    "comment_id",
	    "event_id",
	    "field_name",
	    "field_type",
	    "group_id",
	    "group_name",
	    "hash_code",
	    "mascotcard_campaign_id",
	    "mascotcard_campaign_url",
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
	    "append_debug_info_to_body")

    /**
     * A single Long? adapter is shared by all ten Long properties; the property name passed last
     * is used by Moshi only in error messages, so it does not tie the adapter to commentId.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
        emptySet(), "commentId")

    /**
     * Shared by all thirteen String properties; it returns null for an explicit JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "fieldName")

    /**
     * Used only for appendDebugInfoToBody, the one Boolean property.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
        emptySet(), "appendDebugInfoToBody")

    public override fun toString(): String = "GeneratedJsonAdapter(DestinationInformationApiRepresentation)"

    /**
     * Reads one JSON object and returns a complete instance. A missing key never makes it fail;
     * malformed input, a non-object, or a value one of the delegate adapters rejects does.
     */
    public override fun fromJson(reader: JsonReader): DestinationInformationApiRepresentation {
        var commentId: Long? = null
        var eventId: Long? = null
        var fieldName: String? = null
        var fieldType: String? = null
        var groupId: Long? = null
        var groupName: String? = null
        var hashCode: String? = null
        var mascotcardCampaignId: Long? = null
        var mascotcardCampaignUrl: String? = null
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
        // The Set flags separate an absent key from one present with JSON null: both leave the
        // local at null, but only a present key makes the copy below use it. A key repeated in the
        // object is read twice, and the later value wins.
        var commentIdSet = false
        var eventIdSet = false
        var fieldNameSet = false
        var fieldTypeSet = false
        var groupIdSet = false
        var groupNameSet = false
        var hashCodeSet = false
        var mascotcardCampaignIdSet = false
        var mascotcardCampaignUrlSet = false
        var merchantIdSet = false
        var querySet = false
        var sectionSet = false
        var tabSet = false
        var threadIdSet = false
        var threadTypeIdSet = false
        var threadUpdateIdSet = false
        var urlSet = false
        var usernameSet = false
        var userIdSet = false
        var additionalInfoIdSet = false
        var recipientSet = false
        var subjectSet = false
        var bodySet = false
        var appendDebugInfoToBodySet = false
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName consumes the name and returns its index when it matches an entry of
            // options; for an unknown name it returns -1 and leaves the name unconsumed.
            when (reader.selectName(this.options)) {
                0 -> {
                    commentId = this.nullableLongAdapter.fromJson(reader)
                    commentIdSet = true
                }
                1 -> {
                    eventId = this.nullableLongAdapter.fromJson(reader)
                    eventIdSet = true
                }
                2 -> {
                    fieldName = this.nullableStringAdapter.fromJson(reader)
                    fieldNameSet = true
                }
                3 -> {
                    fieldType = this.nullableStringAdapter.fromJson(reader)
                    fieldTypeSet = true
                }
                4 -> {
                    groupId = this.nullableLongAdapter.fromJson(reader)
                    groupIdSet = true
                }
                5 -> {
                    groupName = this.nullableStringAdapter.fromJson(reader)
                    groupNameSet = true
                }
                6 -> {
                    hashCode = this.nullableStringAdapter.fromJson(reader)
                    hashCodeSet = true
                }
                7 -> {
                    mascotcardCampaignId = this.nullableLongAdapter.fromJson(reader)
                    mascotcardCampaignIdSet = true
                }
                8 -> {
                    mascotcardCampaignUrl = this.nullableStringAdapter.fromJson(reader)
                    mascotcardCampaignUrlSet = true
                }
                9 -> {
                    merchantId = this.nullableLongAdapter.fromJson(reader)
                    merchantIdSet = true
                }
                10 -> {
                    query = this.nullableStringAdapter.fromJson(reader)
                    querySet = true
                }
                11 -> {
                    section = this.nullableStringAdapter.fromJson(reader)
                    sectionSet = true
                }
                12 -> {
                    tab = this.nullableStringAdapter.fromJson(reader)
                    tabSet = true
                }
                13 -> {
                    threadId = this.nullableLongAdapter.fromJson(reader)
                    threadIdSet = true
                }
                14 -> {
                    threadTypeId = this.nullableLongAdapter.fromJson(reader)
                    threadTypeIdSet = true
                }
                15 -> {
                    threadUpdateId = this.nullableLongAdapter.fromJson(reader)
                    threadUpdateIdSet = true
                }
                16 -> {
                    url = this.nullableStringAdapter.fromJson(reader)
                    urlSet = true
                }
                17 -> {
                    username = this.nullableStringAdapter.fromJson(reader)
                    usernameSet = true
                }
                18 -> {
                    userId = this.nullableLongAdapter.fromJson(reader)
                    userIdSet = true
                }
                19 -> {
                    additionalInfoId = this.nullableLongAdapter.fromJson(reader)
                    additionalInfoIdSet = true
                }
                20 -> {
                    recipient = this.nullableStringAdapter.fromJson(reader)
                    recipientSet = true
                }
                21 -> {
                    subject = this.nullableStringAdapter.fromJson(reader)
                    subjectSet = true
                }
                22 -> {
                    body = this.nullableStringAdapter.fromJson(reader)
                    bodySet = true
                }
                23 -> {
                    appendDebugInfoToBody = this.nullableBooleanAdapter.fromJson(reader)
                    appendDebugInfoToBodySet = true
                }
                -1 -> {
                    // Both the pending name and its value are skipped, so an unknown key is
                    // ignored rather than rejected and the loop moves on to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
	    // Built with the no-argument constructor, so every property of
	    // DestinationInformationApiRepresentation must have a default; this instance supplies the
	    // values for keys that never appeared.
	    var result = DestinationInformationApiRepresentation()
        // Each property takes the read value only when its flag is set. Example: input {"tab":
        // null, "url": "x"} gives tab = null and url = "x" whatever their defaults are, while the
        // other 22 properties keep the values of the default instance.
        result = result.copy(
		    commentId = if (commentIdSet) commentId else result.commentId,
		    eventId = if (eventIdSet) eventId else result.eventId,
		    fieldName = if (fieldNameSet) fieldName else result.fieldName,
		    fieldType = if (fieldTypeSet) fieldType else result.fieldType,
		    groupId = if (groupIdSet) groupId else result.groupId,
		    groupName = if (groupNameSet) groupName else result.groupName,
		    hashCode = if (hashCodeSet) hashCode else result.hashCode,
		    mascotcardCampaignId = if (mascotcardCampaignIdSet) mascotcardCampaignId else result.mascotcardCampaignId,
		    mascotcardCampaignUrl = if (mascotcardCampaignUrlSet) mascotcardCampaignUrl else result.mascotcardCampaignUrl,
		    merchantId = if (merchantIdSet) merchantId else result.merchantId,
		    query = if (querySet) query else result.query,
		    section = if (sectionSet) section else result.section,
		    tab = if (tabSet) tab else result.tab,
		    threadId = if (threadIdSet) threadId else result.threadId,
		    threadTypeId = if (threadTypeIdSet) threadTypeId else result.threadTypeId,
		    threadUpdateId = if (threadUpdateIdSet) threadUpdateId else result.threadUpdateId,
		    url = if (urlSet) url else result.url,
		    username = if (usernameSet) username else result.username,
		    userId = if (userIdSet) userId else result.userId,
		    additionalInfoId = if (additionalInfoIdSet) additionalInfoId else result.additionalInfoId,
		    recipient = if (recipientSet) recipient else result.recipient,
		    subject = if (subjectSet) subject else result.subject,
		    body = if (bodySet) body else result.body,
		    appendDebugInfoToBody = if (appendDebugInfoToBodySet) appendDebugInfoToBody else result.appendDebugInfoToBody,
	    )
        return result
    }

    /**
     * A null value is rejected with an exception rather than written as JSON null; only the
     * nullSafe wrapper named in the message writes null.
     */
    public override fun toJson(writer: JsonWriter, value: DestinationInformationApiRepresentation?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written for every value, in the same order as options, even when the
        // property is null. With the writer's serializeNulls on, reading the output back sets
        // every flag in fromJson. With it off, Moshi drops null properties, and they come back as
        // the defaults instead of null.
        writer.beginObject()
        writer.name("comment_id")
        this.nullableLongAdapter.toJson(writer, value.commentId)

        writer.name("event_id")
        this.nullableLongAdapter.toJson(writer, value.eventId)

        writer.name("field_name")
        this.nullableStringAdapter.toJson(writer, value.fieldName)

        writer.name("field_type")
        this.nullableStringAdapter.toJson(writer, value.fieldType)

        writer.name("group_id")
        this.nullableLongAdapter.toJson(writer, value.groupId)

        writer.name("group_name")
        this.nullableStringAdapter.toJson(writer, value.groupName)

        writer.name("hash_code")
        this.nullableStringAdapter.toJson(writer, value.hashCode)

        writer.name("mascotcard_campaign_id")
        this.nullableLongAdapter.toJson(writer, value.mascotcardCampaignId)

        writer.name("mascotcard_campaign_url")
        this.nullableStringAdapter.toJson(writer, value.mascotcardCampaignUrl)

        writer.name("merchant_id")
        this.nullableLongAdapter.toJson(writer, value.merchantId)

        writer.name("query")
        this.nullableStringAdapter.toJson(writer, value.query)

        writer.name("section")
        this.nullableStringAdapter.toJson(writer, value.section)

        writer.name("tab")
        this.nullableStringAdapter.toJson(writer, value.tab)

        writer.name("thread_id")
        this.nullableLongAdapter.toJson(writer, value.threadId)

        writer.name("thread_type_id")
        this.nullableLongAdapter.toJson(writer, value.threadTypeId)

        writer.name("thread_update_id")
        this.nullableLongAdapter.toJson(writer, value.threadUpdateId)

        writer.name("url")
        this.nullableStringAdapter.toJson(writer, value.url)

        writer.name("username")
        this.nullableStringAdapter.toJson(writer, value.username)

        writer.name("user_id")
        this.nullableLongAdapter.toJson(writer, value.userId)

        writer.name("additional_info_id")
        this.nullableLongAdapter.toJson(writer, value.additionalInfoId)

        writer.name("recipient")
        this.nullableStringAdapter.toJson(writer, value.recipient)

        writer.name("subject")
        this.nullableStringAdapter.toJson(writer, value.subject)

        writer.name("body")
        this.nullableStringAdapter.toJson(writer, value.body)

        writer.name("append_debug_info_to_body")
        this.nullableBooleanAdapter.toJson(writer, value.appendDebugInfoToBody)

        // Adding a property means adding a name and adapter call before this line, a matching name
        // in options, a local, a flag and a branch in fromJson.
        writer.endObject()
    }
}
