package app.display.model

/**
 * Command to open the url in a browser.
 */
data class OpenUrlInBrowserCommand(val url: String)
