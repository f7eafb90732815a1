/*
 * Describes a profile banner by caption, icon URL and display type, all required.
 */
package app.user.model

data class UserTypeProfileBanner(
    val caption: String,
    val iconUrl: String,
    val displayType: String
) {
}
