/*
 * Labelled element with an optional Destination, which may be null.
 */
package app.user.model

import app.lorlaza.data.Destination

data class ClickableUIElement(
    val label: String,
    val destination: Destination?,
)
