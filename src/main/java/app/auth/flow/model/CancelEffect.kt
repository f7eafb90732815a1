/*
 * Singleton effect with no data; every reference is the same instance.
 */
package app.auth.flow.model

object CancelEffect : BaseScreen()
