/*
 * Effect that carries a validation string, built from text-change or validation-failure events.
 */
package app.auth.flow.model

class ValidationEffect(val validation: String) : BaseScreen()
