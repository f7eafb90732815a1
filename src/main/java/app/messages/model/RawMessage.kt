/*
 * Unmapped message as supplied by the repository, with its content as a plain String.
 */
package app.messages.model

data class RawMessage(
    val id: String,
    val displayDateMillis: Long,
    val content: String
)
