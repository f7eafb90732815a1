/*
 * Converts user JSON objects to and from UserApiRepresentation with Moshi. The constructor asks
 * the Moshi instance once for one adapter per value type, and both directions reuse them, so
 * several fields share the same nullable Boolean, Int or String adapter. fromJson reads the object
 * key by key, matches each name by index against the options table, stores the value in a local
 * variable and builds the object after endObject. toJson writes the same keys in the same order.
 * Only username and user_id are required; every other field may be null.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserApiRepresentationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserApiRepresentation>() {
    /**
     * Key table for selectName. The position of each name is its branch number in fromJson's when,
     * so index 0 is username and 33 is device. Inserting, removing or reordering a name shifts
     * every later index and would put values into the wrong fields unless the branches are
     * renumbered to match. Names must match the JSON keys exactly, including the spelling
     * messagable, and toJson repeats them by hand.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("username", "user_id",
            "access_token", "allow_to_be_followed", "active_threads", "comments_per_day",
            "comment_count", "can_access_inbox", "can_change_email", "can_change_password",
            "can_ignore", "can_message", "description", "email", "first_name", "followable",
            "followed", "icon_detail_url", "icon_list_url", "ignored", "invisible", "joined",
            "last_name", "likes_received", "messagable", "pepper_url",
            "should_send_google_token_when_updating_password_or_email", "statistics", "status",
            "threads", "title", "user_type_icon_url", "user_type_profile_banner", "device")

    /**
     * Used only for the required username. The last argument just names the field for Moshi's
     * diagnostics. fromJson still checks this adapter's result for null, because a JSON null must
     * be rejected there.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "username")

    /**
     * Used only for the required user_id. Long::class.java requests the primitive long type, while
     * the nullable adapters below use javaObjectType to get boxed types that can hold null.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "userId")

    private val nullableUserAccessTokenApiRepresentationAdapter:
            JsonAdapter<UserAccessTokenApiRepresentation?> =
            moshi.adapter(UserAccessTokenApiRepresentation::class.java, emptySet(), "accessToken")

    /**
     * Boxed Boolean adapter shared by all twelve Boolean fields. The boxed type lets an explicit
     * JSON null read as null instead of failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "allowToBeFollowed")

    /**
     * Shared by the four Int fields active_threads, comment_count, likes_received and threads.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "activeThreads")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "commentsPerDay")

    /**
     * Shared by the ten optional String fields, from description through user_type_icon_url.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "description")

    /**
     * Used only for joined, the one optional Long field.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "joined")

    private val nullableUserStatisticsApiRepresentationAdapter:
            JsonAdapter<UserStatisticsApiRepresentation?> =
            moshi.adapter(UserStatisticsApiRepresentation::class.java, emptySet(), "statistics")

    private val nullableUserTypeProfileBannerApiRepresentationAdapter:
            JsonAdapter<UserTypeProfileBannerApiRepresentation?> =
            moshi.adapter(UserTypeProfileBannerApiRepresentation::class.java, emptySet(),
                "userTypeProfileBanner")

    private val nullableDeviceApiRepresentationAdapter:
            JsonAdapter<DeviceApiRepresentation?> =
            moshi.adapter(DeviceApiRepresentation::class.java, emptySet(), "device")

    override fun toString(): String = "GeneratedJsonAdapter(UserApiRepresentation)"

    /**
     * Each local starts as null, which lets the code tell afterwards whether a required key was
     * seen. A duplicate key overwrites the earlier value, and unknown keys are skipped. Example:
     * {"username":"a","user_id":7,"extra":1} yields username "a", userId 7 and every other field
     * null.
     */
    override fun fromJson(reader: JsonReader): UserApiRepresentation {
        var username: String? = null
        var userId: Long? = null
        var accessToken: UserAccessTokenApiRepresentation? = null
        var allowToBeFollowed: Boolean? = null
        var activeThreads: Int? = null
        var commentsPerDay: Double? = null
        var commentCount: Int? = null
        var canAccessInbox: Boolean? = null
        var canChangeEmail: Boolean? = null
        var canChangePassword: Boolean? = null
        var canIgnore: Boolean? = null
        var canMessage: Boolean? = null
        var description: String? = null
        var email: String? = null
        var firstName: String? = null
        var followable: Boolean? = null
        var followed: Boolean? = null
        var iconDetailUrl: String? = null
        var iconListUrl: String? = null
        var ignored: Boolean? = null
        var invisible: Boolean? = null
        var joined: Long? = null
        var lastName: String? = null
        var likesReceived: Int? = null
        var messageable: Boolean? = null
        var pepperUrl: String? = null
        var shouldSendGoogleTokenWhenUpdatingPasswordOrEmail: Boolean? = null
        var statistics: UserStatisticsApiRepresentation? = null
        var status: String? = null
        var threads: Int? = null
        var title: String? = null
        var userTypeIconUrl: String? = null
        var userTypeProfileBanner: UserTypeProfileBannerApiRepresentation? = null
        var device: DeviceApiRepresentation? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 when no option matches. It
            // consumes the name only on a match.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // On -1 the name has not been consumed yet, so it must be skipped before its
                    // value; otherwise the reader would fall out of step with the object.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for username fails here at once with a JsonDataException
                // naming both the property and the JSON key. An absent key is caught later, when
                // the object is constructed.
                0 -> username = this.stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("username", "username", reader)
                // A null user_id is rejected here, just as for username.
                1 -> userId = this.longAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("userId", "user_id", reader)
                // For optional fields, an explicit null and a missing key both leave the variable
                // null, so the resulting object cannot tell them apart.
                2 -> accessToken = this.nullableUserAccessTokenApiRepresentationAdapter.fromJson(
                    reader
                )
                3 -> allowToBeFollowed = this.nullableBooleanAdapter.fromJson(reader)
                4 -> activeThreads = this.nullableIntAdapter.fromJson(reader)
                5 -> commentsPerDay = this.nullableDoubleAdapter.fromJson(reader)
                6 -> commentCount = this.nullableIntAdapter.fromJson(reader)
                7 -> canAccessInbox = this.nullableBooleanAdapter.fromJson(reader)
                8 -> canChangeEmail = this.nullableBooleanAdapter.fromJson(reader)
                9 -> canChangePassword = this.nullableBooleanAdapter.fromJson(reader)
                10 -> canIgnore = this.nullableBooleanAdapter.fromJson(reader)
                11 -> canMessage = this.nullableBooleanAdapter.fromJson(reader)
                12 -> description = this.nullableStringAdapter.fromJson(reader)
                13 -> email = this.nullableStringAdapter.fromJson(reader)
                14 -> firstName = this.nullableStringAdapter.fromJson(reader)
                15 -> followable = this.nullableBooleanAdapter.fromJson(reader)
                16 -> followed = this.nullableBooleanAdapter.fromJson(reader)
                17 -> iconDetailUrl = this.nullableStringAdapter.fromJson(reader)
                18 -> iconListUrl = this.nullableStringAdapter.fromJson(reader)
                19 -> ignored = this.nullableBooleanAdapter.fromJson(reader)
                20 -> invisible = this.nullableBooleanAdapter.fromJson(reader)
                // joined is read as a nullable Long rather than an Int.
                21 -> joined = this.nullableLongAdapter.fromJson(reader)
                22 -> lastName = this.nullableStringAdapter.fromJson(reader)
                23 -> likesReceived = this.nullableIntAdapter.fromJson(reader)
                24 -> messageable = this.nullableBooleanAdapter.fromJson(reader)
                25 -> pepperUrl = this.nullableStringAdapter.fromJson(reader)
                26 -> shouldSendGoogleTokenWhenUpdatingPasswordOrEmail =
                        this.nullableBooleanAdapter.fromJson(reader)
                27 -> statistics =
                        this.nullableUserStatisticsApiRepresentationAdapter.fromJson(reader)
                28 -> status = this.nullableStringAdapter.fromJson(reader)
                29 -> threads = this.nullableIntAdapter.fromJson(reader)
                30 -> title = this.nullableStringAdapter.fromJson(reader)
                31 -> userTypeIconUrl = this.nullableStringAdapter.fromJson(reader)
                32 -> userTypeProfileBanner =
                        this.nullableUserTypeProfileBannerApiRepresentationAdapter.fromJson(reader)
                33 -> device = this.nullableDeviceApiRepresentationAdapter.fromJson(reader)
            }
        }
        // The object must be closed before construction so that the reader sits after it for
        // whatever the caller reads next.
        reader.endObject()
        // A username or userId still null at this point means its key never appeared, and
        // missingProperty reports that. All other arguments pass through as read, possibly null.
        return UserApiRepresentation(
                username = username ?: throw Util.missingProperty("username", "username", reader),
                userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
                accessToken = accessToken,
                allowToBeFollowed = allowToBeFollowed,
                activeThreads = activeThreads,
                commentsPerDay = commentsPerDay,
                commentCount = commentCount,
                canAccessInbox = canAccessInbox,
                canChangeEmail = canChangeEmail,
                canChangePassword = canChangePassword,
                canIgnore = canIgnore,
                canMessage = canMessage,
                description = description,
                email = email,
                firstName = firstName,
                followable = followable,
                followed = followed,
                iconDetailUrl = iconDetailUrl,
                iconListUrl = iconListUrl,
                ignored = ignored,
                invisible = invisible,
                joined = joined,
                lastName = lastName,
                likesReceived = likesReceived,
                messageable = messageable,
                pepperUrl = pepperUrl,
                shouldSendGoogleTokenWhenUpdatingPasswordOrEmail =
                shouldSendGoogleTokenWhenUpdatingPasswordOrEmail,
                statistics = statistics,
                status = status,
                threads = threads,
                title = title,
                userTypeIconUrl = userTypeIconUrl,
                userTypeProfileBanner = userTypeProfileBanner,
                device = device
        )
    }

    /**
     * Writes every key in the same order as options, including null fields. Whether a null field's
     * key actually appears depends on the writer's serializeNulls setting. A null top-level value
     * is rejected outright, so callers that must write nulls need nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: UserApiRepresentation?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        this.stringAdapter.toJson(writer, value_.username)
        writer.name("user_id")
        this.longAdapter.toJson(writer, value_.userId)
        writer.name("access_token")
        this.nullableUserAccessTokenApiRepresentationAdapter.toJson(writer, value_.accessToken)
        writer.name("allow_to_be_followed")
        this.nullableBooleanAdapter.toJson(writer, value_.allowToBeFollowed)
        writer.name("active_threads")
        this.nullableIntAdapter.toJson(writer, value_.activeThreads)
        writer.name("comments_per_day")
        this.nullableDoubleAdapter.toJson(writer, value_.commentsPerDay)
        writer.name("comment_count")
        this.nullableIntAdapter.toJson(writer, value_.commentCount)
        writer.name("can_access_inbox")
        this.nullableBooleanAdapter.toJson(writer, value_.canAccessInbox)
        writer.name("can_change_email")
        this.nullableBooleanAdapter.toJson(writer, value_.canChangeEmail)
        writer.name("can_change_password")
        this.nullableBooleanAdapter.toJson(writer, value_.canChangePassword)
        writer.name("can_ignore")
        this.nullableBooleanAdapter.toJson(writer, value_.canIgnore)
        writer.name("can_message")
        this.nullableBooleanAdapter.toJson(writer, value_.canMessage)
        writer.name("description")
        this.nullableStringAdapter.toJson(writer, value_.description)
        writer.name("email")
        this.nullableStringAdapter.toJson(writer, value_.email)
        writer.name("first_name")
        this.nullableStringAdapter.toJson(writer, value_.firstName)
        writer.name("followable")
        this.nullableBooleanAdapter.toJson(writer, value_.followable)
        writer.name("followed")
        this.nullableBooleanAdapter.toJson(writer, value_.followed)
        writer.name("icon_detail_url")
        this.nullableStringAdapter.toJson(writer, value_.iconDetailUrl)
        writer.name("icon_list_url")
        this.nullableStringAdapter.toJson(writer, value_.iconListUrl)
        writer.name("ignored")
        this.nullableBooleanAdapter.toJson(writer, value_.ignored)
        writer.name("invisible")
        this.nullableBooleanAdapter.toJson(writer, value_.invisible)
        writer.name("joined")
        this.nullableLongAdapter.toJson(writer, value_.joined)
        writer.name("last_name")
        this.nullableStringAdapter.toJson(writer, value_.lastName)
        writer.name("likes_received")
        this.nullableIntAdapter.toJson(writer, value_.likesReceived)
        // The output key stays messagable to match the key fromJson reads, so the value survives a
        // round trip.
        writer.name("messagable")
        this.nullableBooleanAdapter.toJson(writer, value_.messageable)
        writer.name("pepper_url")
        this.nullableStringAdapter.toJson(writer, value_.pepperUrl)
        writer.name("should_send_google_token_when_updating_password_or_email")
        this.nullableBooleanAdapter
                .toJson(writer, value_.shouldSendGoogleTokenWhenUpdatingPasswordOrEmail)
        writer.name("statistics")
        this.nullableUserStatisticsApiRepresentationAdapter.toJson(writer, value_.statistics)
        writer.name("status")
        this.nullableStringAdapter.toJson(writer, value_.status)
        writer.name("threads")
        this.nullableIntAdapter.toJson(writer, value_.threads)
        writer.name("title")
        this.nullableStringAdapter.toJson(writer, value_.title)
        writer.name("user_type_icon_url")
        this.nullableStringAdapter.toJson(writer, value_.userTypeIconUrl)
        writer.name("user_type_profile_banner")
        // Delegates to the nested banner adapter, which writes its own object or null under this
        // key.
        this.nullableUserTypeProfileBannerApiRepresentationAdapter
                .toJson(writer, value_.userTypeProfileBanner)
        writer.name("device")
        this.nullableDeviceApiRepresentationAdapter.toJson(writer, value_.device)
        // Closes the object opened at the start. Every name written above must be followed by
        // exactly one value, or the writer rejects the sequence.
        writer.endObject()
    }
}
