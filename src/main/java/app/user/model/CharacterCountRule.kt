/*
 * Character limits where the maximum is always required and the minimum may be null.
 */
package app.user.model

data class CharacterCountRule(
    val maxCharacterCount: Int,
    val minCharacterCount: Int?
)
