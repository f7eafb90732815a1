/*
 * ValidationResult holding validation text, which the error mapper passes into a
 * ValidationFailedEvent.
 */
package app.user.model

class ValidationError(val validation: String) : ValidationResult()
