/*
 * Singleton SignupState with no data, so every idle reference is one instance.
 */
package app.auth.flow.model

object SignupIdle : SignupState()
