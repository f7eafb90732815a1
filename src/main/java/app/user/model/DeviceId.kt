/*
 * Wraps a device id that may be null.
 */
package app.user.model

data class DeviceId(val deviceId: Long?)
