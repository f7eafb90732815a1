/*
 * Describes a user account as one immutable record: only username and userId are required, while
 * the token, permission flags, counters, profile fields and nested statistics, banner and device
 * may each be null.
 */
package app.auth.flow.model

/**
 * All properties are val, so changes go through copy(); equals and hashCode cover every field, the
 * access token included.
 */
data class User(
    val username: String,
    val userId: Long,

    val accessToken: UserAccessToken?,

    val allowToBeFollowed: Boolean?,
    val activeThreads: Int?,
    val commentsPerDay: Double?,
    val commentCount: Int?,
    val canAccessInbox: Boolean?,
    val canChangeEmail: Boolean?,
    val canChangePassword: Boolean?,
    val canIgnore: Boolean?,
    val canMessage: Boolean?,

    val description: String?,
    val email: String?,
    val firstName: String?,
    val followable: Boolean?,
    val followed: Boolean?,
    val iconDetailUrl: String?,
    val iconListUrl: String?,
    val ignored: Boolean?,
    val invisible: Boolean?,
    val joined: Long?,
    val lastName: String?,
    val likesReceived: Int?,
    val messageable: Boolean?,

    val pepperUrl: String?,

    val shouldSendGoogleTokenWhenUpdatingPasswordOrEmail: Boolean?,
    val statistics: UserStatistics?,
    val status: String?,
    val threads: Int?,

    val title: String?,
    val userTypeIconUrl: String?,
    val userTypeProfileBanner: UserTypeProfileBanner?,

    val device: Device?
)
