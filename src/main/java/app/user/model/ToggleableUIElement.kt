/*
 * Model for a toggleable element that holds only its label.
 */
package app.user.model

data class ToggleableUIElement(
    val label: String,
)
