package app.display.model

/**
 * Display model for a String primitive.
 */
data class StringLiteral(val string: String) : TextModel()
