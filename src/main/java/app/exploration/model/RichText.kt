/*
 * Couples plain text with a list of SpanInfo entries, such as URL ranges.
 */
package app.exploration.model

data class RichText(val text: String, val spanInfo: List<SpanInfo>)
