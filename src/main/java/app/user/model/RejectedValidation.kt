/*
 * ValidationResult subtype with no data, compared by identity.
 */
package app.user.model

class RejectedValidation : ValidationResult()
