/*
 * Pairs an access token with its matching token secret.
 */
package app.lorlaza.data

data class AccessTokens(
    val token: String,
    val tokenSecret: String
)
