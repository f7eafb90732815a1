/*
 * Successful postDeviceData outcome, holding the numeric deviceId it returns.
 */
package device.registration

data class PostDeviceDataRepresentation(val deviceId: Long)
