/*
 * Groups the Google, Facebook and Apple login handlers into one holder.
 */
package app.auth.providers

class AuthenticatorSet(
    val googleAuthenticator: LoginHandler,
    val facebookAuthenticator: LoginHandler,
    val appleAuthenticator: LoginHandler
)
