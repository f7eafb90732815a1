package app.display.model

/**
 * Display model for a button and its click callback.
 */
data class ButtonDisplayModel(
    val text: TextModel,
    val callback: () -> Unit,
)
