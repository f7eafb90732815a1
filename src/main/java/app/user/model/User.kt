/*
 * Holds a user account record as an immutable value. Only the username and userId must be present;
 * every other field is nullable, so any detail beyond those two may be absent.
 */
package app.user.model

/**
 * As a data class, equality, hashing and copy use every constructor value. Two records with the
 * same username and userId but different optional fields are therefore not equal, and nested
 * values such as statistics compare by their own equals.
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
    val messagable: Boolean?,
    val pepperUrl: String?,
    val shouldSendGoogleTokenWhenUpdatingPasswordOrEmail: Boolean?,
    val statistics: UserStatistics?,
    val status: String?,
    val threads: Int?,
    val title: String?,
    val userTypeIconUrl: String?,
    val userTypeProfileBanner: UserTypeProfileBanner?,
    val device: DeviceId?
) {
}
