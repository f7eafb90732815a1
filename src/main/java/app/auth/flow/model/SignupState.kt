/*
 * Sealed root of signup states such as SignupIdle and SignupInputState, allowing exhaustive when
 * checks.
 */
package app.auth.flow.model

sealed class SignupState {
}
