/*
 * Reads single device attributes from local storage, each returned as a Result whose failure side
 * is an Outcome.
 */
package app.postdevice.data

import app.common.result.Result
import app.network.error.Outcome

interface DeviceInfoLocalStore {

    suspend fun getBatchId(): Result<String, Outcome>

    suspend fun getFirstInstallTimeMillis(): Result<Long, Outcome>

    suspend fun getManufacturer(): Result<String, Outcome>

    suspend fun getHardwareId(): Result<String, Outcome>

    suspend fun getFirebasePushToken(): Result<String, Outcome>
}
