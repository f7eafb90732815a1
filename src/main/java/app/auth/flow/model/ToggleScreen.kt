/*
 * A BaseToggle subtype carrying a single read-only enabled flag.
 */
package app.auth.flow.model

class ToggleScreen(val enabled: Boolean) : BaseToggle()
