/*
 * Wraps an optional Long device identifier; as a data class, equality compares deviceId.
 */
package app.auth.flow.model

data class Device(
    val deviceId: Long?
)
