/*
 * ValidationResult carrying a message, which the error mapper turns into an ErrorEvent.
 */
package app.user.model

class MessageValidationError(val message : String) : ValidationResult()
