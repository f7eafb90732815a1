/*
 * Attaches a URL to the text between offsets start and end.
 */
package app.exploration.model

data class UrlSpanInfo(val url: String, val start : Int, val end: Int) : SpanInfo()
