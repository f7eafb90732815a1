/*
 * Registers the device through PostDeviceApi and wraps the reply in a Result holding the returned
 * device id. The install time is converted from milliseconds to whole seconds before the call.
 * Success needs both a 2xx status and non-null data; every other outcome becomes a fixed error
 * type.
 */
package app.network

import app.badge.logError
import app.common.result.Failure
import app.common.result.Result
import app.common.result.Success
import device.registration.PostDeviceDataRepresentation
import app.network.error.ConflictError
import app.network.error.ErrorType
import app.network.error.GoneError
import app.network.error.ValidationError
import app.postdevice.data.PostDeviceRemoteDataStore
import app.search.history.util.AbstractSearchHistoryDefaults
import app.badge.MessageTarget
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Class registering the device with the web service and handling the response.
 */
class PostDeviceRemoteDataStoreImpl(private val postDeviceRemoteService: PostDeviceApi) :
    PostDeviceRemoteDataStore {


    /**
     * The seconds value comes from integer division, which truncates: a firstInstalledAt of
     * 1_234_567 ms is sent as "1234".
     */
    override suspend fun postDevice(
        hardwareId: String,
        platform: String,
        token: String,
        firstInstalledAt: Long,
        batchId: String
    ): Result<PostDeviceDataRepresentation, ErrorType<AbstractSearchHistoryDefaults>> {

        //convert the time in millis to a format accepted by the api
        val firstInstalledAtTime =
            (firstInstalledAt / TimeUnit.SECONDS.toMillis(1)).toString()

        return try {
            // The same token value is sent as both the push token and the Firebase token.
            val result = postDeviceRemoteService.registerDevice(
                hardwareId,
                platform,
                token,
                token,
                firstInstalledAtTime,
                batchId
            )
            // isSuccessful covers status codes 200 to 299; any other status becomes ConflictError,
            // and the error body is never read.
            if (result.isSuccessful) {
                val data = result.body()
                // A null body and a body with null data both lead to ConflictError.
                val apiSuccessRepresentationData = data?.data
                if (apiSuccessRepresentationData != null)
                    Success(PostDeviceDataRepresentation(apiSuccessRepresentationData.deviceId))
                else
                    Failure(ConflictError)
            } else {
                Failure(ConflictError)
            }
        } catch (exception: IOException) {
            // I/O failures map to ValidationError and any other exception maps to GoneError; each
            // is logged under this class's tag.
            MessageTarget.logError("PostDeviceRemoteDataStoreImpl", exception)
            Failure(ValidationError)
        } catch (exception: Exception) {
            MessageTarget.logError("PostDeviceRemoteDataStoreImpl", exception)
            Failure(GoneError)
        }
    }
}
