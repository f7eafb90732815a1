package app.display.model

/**
 * Display model for a string resource.
 */
data class StringRes(val resId: Int) : TextModel()
