/*
 * Sends one device registration to a remote service and returns either the server's representation
 * or an ErrorType, which RemoteDataStoreErrorMapper later converts.
 */
package app.postdevice.data

import app.common.result.Result
import app.network.error.ErrorType
import app.search.history.util.AbstractSearchHistoryDefaults
import device.registration.PostDeviceDataRepresentation

interface PostDeviceRemoteDataStore {

    suspend fun postDevice(
        hardwareId: String,
        platform: String,
        firebaseToken: String,
        firstInstallTimeMillis: Long,
        batchId: String,
    ): Result<PostDeviceDataRepresentation, ErrorType<AbstractSearchHistoryDefaults>>
}
