package app.auth.flow.model

/**
 * A singleton screen carrying no data, usable wherever a BaseScreen value is required.
 */
object EmptyScreen : BaseScreen()
