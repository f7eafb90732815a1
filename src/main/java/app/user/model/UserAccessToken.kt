/*
 * Pairs a required secret string with a required token string.
 */
package app.user.model

data class UserAccessToken(
    val secret: String,
    val token: String
)
