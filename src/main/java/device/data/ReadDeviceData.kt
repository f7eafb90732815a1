/*
 * Holds the same fields as DeviceDataRequest for readDeviceData results. As a data class it
 * compares by value.
 */
package device.data

data class ReadDeviceData(
    val hardwareId: String,
    val platform: String,
    val firebaseToken: String?,
    val firstInstallTimeMillis: Long,
    val batchId: String?)
