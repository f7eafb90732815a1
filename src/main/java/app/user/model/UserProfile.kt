/*
 * Declares a ValidationResult subtype that adds no members of its own.
 */
package app.user.model

class UserProfile: ValidationResult() {

}
