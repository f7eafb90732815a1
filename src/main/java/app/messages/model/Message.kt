/*
 * Display-ready message: id, display time in millis, and RichText content.
 */
package app.messages.model

import app.exploration.model.RichText

data class Message(
    val id: String,
    val displayDateMillis: Long,
    val content: RichText
)
