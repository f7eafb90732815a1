package app.display.model

/**
 * Null object for empty text.
 */
class EmptyText : TextModel()
