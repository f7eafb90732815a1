/*
 * Title and template are required; imageUrl defaults to null when omitted.
 */
package app.exploration.model

data class TopDisplay2(
    val title: String,
    val imageUrl: String? = null,
    val template: String,
)
