package app.auth.flow.model

/**
 * Root of what a flow step hands back instead of a new screen: errors and effects the activity
 * shows or acts on.
 */
abstract class BaseScreen
