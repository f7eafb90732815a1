package app.postdevice.data

import app.common.result.Result
import app.network.error.Outcome

/**
 * Each getter reports failure as an Outcome instead of throwing, so callers can map it to a
 * repository result.
 */
interface DeviceInfoLocalStore {

    suspend fun getSerialNumber(): Result<String, Outcome>

    suspend fun getBuildNumber(): Result<Long, Outcome>

    suspend fun getManufacturer(): Result<String, Outcome>

    suspend fun getModel(): Result<String, Outcome>

    suspend fun getOsVersion(): Result<String, Outcome>
}
