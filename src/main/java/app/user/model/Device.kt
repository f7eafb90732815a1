package app.user.model

/**
 * A device whose id may be null.
 */
data class Device(val deviceId: Long?)
