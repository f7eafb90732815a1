/*
 * Singleton SignupResult with no data, so every reference shares one instance.
 */
package app.auth.flow.model

object SignupCancelled : SignupResult() {
}
