/*
 * Singleton effect with no data; as an object, it compares by identity.
 */
package app.auth.flow.model

object ProceedEffect : BaseScreen()
