/*
 * Holds a banner's caption, icon URL and display type, all required strings.
 */
package app.auth.flow.model

data class UserTypeProfileBanner(
    val caption: String,
    val iconUrl: String,
    val displayType: String
)
