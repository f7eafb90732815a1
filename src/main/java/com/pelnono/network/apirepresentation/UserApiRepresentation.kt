/*
 * Describes the JSON shape of a user as the network layer receives it, so Moshi can turn a
 * response body into one immutable value. Each constructor parameter binds to one JSON key through
 * its @Json name, and nested objects such as the access token, statistics, profile banner and
 * device are read by their own representation types.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserApiRepresentation(
    @Json(name = "username") val username: String,
    @Json(name = "user_id") val userId: Long,
    @Json(name = "access_token") val accessToken: UserAccessTokenApiRepresentation?,
    @Json(name = "allow_to_be_followed") val allowToBeFollowed: Boolean?,
    @Json(name = "active_threads") val activeThreads: Int?,
    @Json(name = "comments_per_day") val commentsPerDay: Double?,
    @Json(name = "comment_count") val commentCount: Int?,
    @Json(name = "can_access_inbox") val canAccessInbox: Boolean?,
    @Json(name = "can_change_email") val canChangeEmail: Boolean?,
    @Json(name = "can_change_password") val canChangePassword: Boolean?,
    @Json(name = "can_ignore") val canIgnore: Boolean?,
    @Json(name = "can_message") val canMessage: Boolean?,
    @Json(name = "description") val description: String?,
    @Json(name = "email") val email: String?,
    @Json(name = "first_name") val firstName: String?,
    @Json(name = "followable") val followable: Boolean?,
    @Json(name = "followed") val followed: Boolean?,
    @Json(name = "icon_detail_url") val iconDetailUrl: String?,
    @Json(name = "icon_list_url") val iconListUrl: String?,
    @Json(name = "ignored") val ignored: Boolean?,
    @Json(name = "invisible") val invisible: Boolean?,
    @Json(name = "joined") val joined: Long?,
    @Json(name = "last_name") val lastName: String?,
    @Json(name = "likes_received") val likesReceived: Int?,
    @Json(name = "messagable") val messageable: Boolean?,
    @Json(name = "pepper_url") val pepperUrl: String?,
    @Json(name = "should_send_google_token_when_updating_password_or_email") val shouldSendGoogleTokenWhenUpdatingPasswordOrEmail: Boolean?,
    @Json(name = "statistics") val statistics: UserStatisticsApiRepresentation?,
    @Json(name = "status") val status: String?,
    @Json(name = "threads") val threads: Int?,
    @Json(name = "title") val title: String?,
    @Json(name = "user_type_icon_url") val userTypeIconUrl: String?,
    @Json(name = "user_type_profile_banner") val userTypeProfileBanner: UserTypeProfileBannerApiRepresentation?,
    @Json(name = "device") val device: DeviceApiRepresentation?
)
