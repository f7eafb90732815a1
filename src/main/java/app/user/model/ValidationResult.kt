/*
 * Sealed root of validation outcomes, so a when over its subtypes can be checked for
 * exhaustiveness.
 */
package app.user.model

sealed class ValidationResult
