/*
 * Converts UserApiRepresentation to and from a JSON object with Moshi. The constructor asks the
 * Moshi instance once for one adapter per value type, and each adapter is reused by every property
 * of that type, including the nested access-token, statistics, banner and device objects. Reading
 * matches each key to its index in a fixed options table, keeps the parsed value in a local, and
 * builds the object only after the closing brace. Only username and user_id must be present and
 * non-null. Writing gives the writer a name for each of the thirty-four properties, in the same
 * order as the table.
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserApiRepresentationJsonAdapter(moshi: Moshi) : JsonAdapter<UserApiRepresentation>() {
    /**
     * The position of each key here is the number that selectName returns and that fromJson's when
     * branches on. For example, "user_id" is at position 1, so it lands in userId. Inserting or
     * reordering a key shifts every later index, so the when branches must be renumbered to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("username", "user_id",
        "access_token", "allow_to_be_followed", "active_threads", "comments_per_day", "comment_count",
        "can_access_inbox", "can_change_email", "can_change_password", "can_ignore", "can_message",
        "description", "email", "first_name", "followable", "followed", "icon_detail_url",
        "icon_list_url", "ignored", "invisible", "joined", "last_name", "likes_received", "messagable",
        "pepper_url", "should_send_google_token_when_updating_password_or_email", "statistics",
        "status", "threads", "title", "user_type_icon_url", "user_type_profile_banner", "device")

  /**
   * Only username uses this non-null String adapter; every other string property goes through
   * nullableStringAdapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "username")

  /**
   * javaPrimitiveType asks for the primitive long adapter, which backs the required userId and so
   * never accepts null.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
      emptySet(), "userId")

  private val nullableUserAccessTokenApiRepresentationAdapter:
      JsonAdapter<UserAccessTokenApiRepresentation?> =
      moshi.adapter<UserAccessTokenApiRepresentation?>(UserAccessTokenApiRepresentation::class.java,
      emptySet(), "accessToken")

  /**
   * Boolean::class.javaObjectType asks for the boxed type, so null is a legal value. This one
   * adapter serves all thirteen optional flags, from allowToBeFollowed to
   * shouldSendGoogleTokenWhenUpdatingPasswordOrEmail.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "allowToBeFollowed")

  /**
   * The single boxed Int adapter is shared by activeThreads, commentCount, likesReceived and
   * threads.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "activeThreads")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "commentsPerDay")

  /**
   * This adapter is shared by every optional string property: description, email, the names, URLs,
   * status and title.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "description")

  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "joined")

  /**
   * The nested objects get their adapters from the same Moshi instance, so their own key names and
   * required fields are decided there, not here.
   */
  private val nullableUserStatisticsApiRepresentationAdapter:
      JsonAdapter<UserStatisticsApiRepresentation?> =
      moshi.adapter<UserStatisticsApiRepresentation?>(UserStatisticsApiRepresentation::class.java,
      emptySet(), "statistics")

  private val nullableUserTypeProfileBannerApiRepresentationAdapter:
      JsonAdapter<UserTypeProfileBannerApiRepresentation?> =
      moshi.adapter<UserTypeProfileBannerApiRepresentation?>(UserTypeProfileBannerApiRepresentation::class.java,
      emptySet(), "userTypeProfileBanner")

  private val nullableDeviceApiRepresentationAdapter: JsonAdapter<DeviceApiRepresentation?> =
      moshi.adapter<DeviceApiRepresentation?>(DeviceApiRepresentation::class.java, emptySet(),
      "device")

  /**
   * Expects the reader to be positioned at a JSON object. It consumes that whole object, including
   * its closing brace, and leaves the reader after it.
   */
  override fun fromJson(reader: JsonReader): UserApiRepresentation {
    // Every local starts at null, meaning "not seen yet". For the optional properties, a missing
    // key and an explicit JSON null therefore give the same result.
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
    var messagable: Boolean? = null
    var pepperUrl: String? = null
    var shouldSendGoogleTokenWhenUpdatingPasswordOrEmail: Boolean? = null
    var statistics: UserStatisticsApiRepresentation? = null
    var status: String? = null
    var threads: Int? = null
    var title: String? = null
    var userTypeIconUrl: String? = null
    var userTypeProfileBanner: UserTypeProfileBannerApiRepresentation? = null
    var device: DeviceApiRepresentation? = null
    // Throws a JsonDataException if the next token is not the start of an object.
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName consumes the key when it matches an entry in options and returns that index. On
      // no match it returns -1 and leaves the name unread, which is why the -1 branch must still
      // skip it.
      when (reader.selectName(options)) {
        // An explicit null for username is rejected at once, and the message carries the reader's
        // path to the bad value. If a key repeats, a later value overwrites an earlier one in
        // every branch.
        0 -> username = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'username' was null at ${reader.path}")
        1 -> userId = longAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'userId' was null at ${reader.path}")
        2 -> accessToken = nullableUserAccessTokenApiRepresentationAdapter.fromJson(reader)
        3 -> allowToBeFollowed = nullableBooleanAdapter.fromJson(reader)
        4 -> activeThreads = nullableIntAdapter.fromJson(reader)
        5 -> commentsPerDay = nullableDoubleAdapter.fromJson(reader)
        6 -> commentCount = nullableIntAdapter.fromJson(reader)
        7 -> canAccessInbox = nullableBooleanAdapter.fromJson(reader)
        8 -> canChangeEmail = nullableBooleanAdapter.fromJson(reader)
        9 -> canChangePassword = nullableBooleanAdapter.fromJson(reader)
        10 -> canIgnore = nullableBooleanAdapter.fromJson(reader)
        11 -> canMessage = nullableBooleanAdapter.fromJson(reader)
        12 -> description = nullableStringAdapter.fromJson(reader)
        13 -> email = nullableStringAdapter.fromJson(reader)
        14 -> firstName = nullableStringAdapter.fromJson(reader)
        15 -> followable = nullableBooleanAdapter.fromJson(reader)
        16 -> followed = nullableBooleanAdapter.fromJson(reader)
        17 -> iconDetailUrl = nullableStringAdapter.fromJson(reader)
        18 -> iconListUrl = nullableStringAdapter.fromJson(reader)
        19 -> ignored = nullableBooleanAdapter.fromJson(reader)
        20 -> invisible = nullableBooleanAdapter.fromJson(reader)
        21 -> joined = nullableLongAdapter.fromJson(reader)
        22 -> lastName = nullableStringAdapter.fromJson(reader)
        23 -> likesReceived = nullableIntAdapter.fromJson(reader)
        24 -> messagable = nullableBooleanAdapter.fromJson(reader)
        25 -> pepperUrl = nullableStringAdapter.fromJson(reader)
        26 -> shouldSendGoogleTokenWhenUpdatingPasswordOrEmail =
            nullableBooleanAdapter.fromJson(reader)
        27 -> statistics = nullableUserStatisticsApiRepresentationAdapter.fromJson(reader)
        28 -> status = nullableStringAdapter.fromJson(reader)
        29 -> threads = nullableIntAdapter.fromJson(reader)
        30 -> title = nullableStringAdapter.fromJson(reader)
        31 -> userTypeIconUrl = nullableStringAdapter.fromJson(reader)
        32 -> userTypeProfileBanner =
            nullableUserTypeProfileBannerApiRepresentationAdapter.fromJson(reader)
        33 -> device = nullableDeviceApiRepresentationAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped along with the name, or the next hasNext/selectName would
          // land on a value instead of a key. A nested unknown object or array is skipped whole.
          reader.skipValue()
        }
      }
    }
    // endObject runs before the required checks, so the path in the missing-property messages
    // below is the path of the object itself, not of a field. For example, input {"user_id": 5} at
    // top level fails with "Required property 'username' missing at $".
    reader.endObject()
    // The presence of username and userId is checked only here, after the loop, because keys may
    // come in any order. All other properties are passed through and may be null.
    return UserApiRepresentation(
        username = username ?: throw JsonDataException("Required property 'username' missing at ${reader.path}"),
        userId = userId ?: throw JsonDataException("Required property 'userId' missing at ${reader.path}"),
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
        messagable = messagable,
        pepperUrl = pepperUrl,
        shouldSendGoogleTokenWhenUpdatingPasswordOrEmail = shouldSendGoogleTokenWhenUpdatingPasswordOrEmail,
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
   * A null value throws instead of writing JSON null. A caller that must write nullable values has
   * to use this adapter's nullSafe() wrapper.
   */
  override fun toJson(writer: JsonWriter, value: UserApiRepresentation?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The properties are written in the same order as the options table. Each nullable property is
    // handed to its adapter even when null, so whether a null key appears in the output is left to
    // that adapter and the writer's settings.
    writer.beginObject()
    writer.name("username")
    // username and userId are non-null in the model, so the plain String and long adapters can
    // write them directly.
    stringAdapter.toJson(writer, value.username)
    writer.name("user_id")
    longAdapter.toJson(writer, value.userId)
    writer.name("access_token")
    nullableUserAccessTokenApiRepresentationAdapter.toJson(writer, value.accessToken)
    writer.name("allow_to_be_followed")
    nullableBooleanAdapter.toJson(writer, value.allowToBeFollowed)
    writer.name("active_threads")
    nullableIntAdapter.toJson(writer, value.activeThreads)
    writer.name("comments_per_day")
    nullableDoubleAdapter.toJson(writer, value.commentsPerDay)
    writer.name("comment_count")
    nullableIntAdapter.toJson(writer, value.commentCount)
    writer.name("can_access_inbox")
    nullableBooleanAdapter.toJson(writer, value.canAccessInbox)
    writer.name("can_change_email")
    nullableBooleanAdapter.toJson(writer, value.canChangeEmail)
    writer.name("can_change_password")
    nullableBooleanAdapter.toJson(writer, value.canChangePassword)
    writer.name("can_ignore")
    nullableBooleanAdapter.toJson(writer, value.canIgnore)
    writer.name("can_message")
    nullableBooleanAdapter.toJson(writer, value.canMessage)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value.email)
    writer.name("first_name")
    nullableStringAdapter.toJson(writer, value.firstName)
    writer.name("followable")
    nullableBooleanAdapter.toJson(writer, value.followable)
    writer.name("followed")
    nullableBooleanAdapter.toJson(writer, value.followed)
    writer.name("icon_detail_url")
    nullableStringAdapter.toJson(writer, value.iconDetailUrl)
    writer.name("icon_list_url")
    nullableStringAdapter.toJson(writer, value.iconListUrl)
    writer.name("ignored")
    nullableBooleanAdapter.toJson(writer, value.ignored)
    writer.name("invisible")
    nullableBooleanAdapter.toJson(writer, value.invisible)
    writer.name("joined")
    nullableLongAdapter.toJson(writer, value.joined)
    writer.name("last_name")
    nullableStringAdapter.toJson(writer, value.lastName)
    writer.name("likes_received")
    nullableIntAdapter.toJson(writer, value.likesReceived)
    writer.name("messagable")
    nullableBooleanAdapter.toJson(writer, value.messagable)
    writer.name("pepper_url")
    nullableStringAdapter.toJson(writer, value.pepperUrl)
    writer.name("should_send_google_token_when_updating_password_or_email")
    nullableBooleanAdapter.toJson(writer, value.shouldSendGoogleTokenWhenUpdatingPasswordOrEmail)
    writer.name("statistics")
    nullableUserStatisticsApiRepresentationAdapter.toJson(writer, value.statistics)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value.status)
    writer.name("threads")
    nullableIntAdapter.toJson(writer, value.threads)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("user_type_icon_url")
    nullableStringAdapter.toJson(writer, value.userTypeIconUrl)
    writer.name("user_type_profile_banner")
    nullableUserTypeProfileBannerApiRepresentationAdapter.toJson(writer, value.userTypeProfileBanner)
    writer.name("device")
    nullableDeviceApiRepresentationAdapter.toJson(writer, value.device)
    writer.endObject()
  }

  /**
   * Returns a fixed label naming UserApiRepresentation. 44 is only the initial capacity of the
   * builder.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("UserApiRepresentation").append(')') }
}
