/*
 * Plain holder for the fields sent by postDeviceData. It compares by identity.
 */
package device.data

class DeviceDataRequest(
    val hardwareId: String,
    val platform: String,
    val firebaseToken: String?,
    val firstInstallTimeMillis: Long,
    val batchId: String?
)
