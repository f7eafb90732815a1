/*
 * Pairs a token with its secret; both are required non-null strings.
 */
package app.auth.flow.model

data class UserAccessToken(
    val token: String,
    val tokenSecret: String
)
