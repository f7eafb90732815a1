package app.display.model

/**
 * Base class for all text models.
 */
sealed class TextModel
