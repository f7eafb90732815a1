/*
 * Contract for sending device data and reading it back. Both calls suspend and return either a
 * value or, on the failure side, one of the four PostDeviceDataResult objects.
 */
package device.registration

import app.common.result.Result
import device.data.DeviceDataRequest
import device.data.ReadDeviceData

interface PostDeviceDataRepository {
    suspend fun postDeviceData(request: DeviceDataRequest): Result<PostDeviceDataRepresentation, PostDeviceDataResult>

    suspend fun readDeviceData(): Result<ReadDeviceData, PostDeviceDataResult>

    sealed class PostDeviceDataResult {
        object Cancelled: PostDeviceDataResult()
        object Started: PostDeviceDataResult()
        object Completed: PostDeviceDataResult()
        object Failed: PostDeviceDataResult()
    }
}
