/*
 * Sealed base for signup screens, so a when over its subclasses can be exhaustive.
 */
package app.auth.flow.model

sealed class SignupScreen : BaseScreen() {

}
