package app.postdevice.data

import app.badge.logException
import app.common.result.Failure
import app.common.result.Result
import app.common.result.Success
import device.data.DeviceDataRequest
import device.data.ReadDeviceData
import device.registration.PostDeviceDataRepository
import device.registration.PostDeviceDataRepresentation
import device.registration.PostDeviceDataRepository.PostDeviceDataResult
import app.badge.MessageTarget

class DeviceRepositoryImpl(

    private val postDeviceRemoteDataStore: PostDeviceRemoteDataStore,
    private val deviceInfoLocalStore: DeviceInfoLocalStore,
    private val remoteDataStoreErrorToDeviceRepositoryErrorMapper: RemoteDataStoreErrorMapper,
    private val localDataStoreErrorToDeviceRepositoryErrorMapper: LocalDataStoreErrorMapper

): PostDeviceDataRepository {

    /**
     * Passes the request fields to the remote store in its parameter order and maps only the
     * failure side; the success value is passed through unchanged.
     */
    override suspend fun getDeviceId(
        request: DeviceDataRequest
    ): Result<PostDeviceDataRepresentation, PostDeviceDataResult> = when (
        val result = postDeviceRemoteDataStore.postDevice(
            request.hardwareId,
            request.platform,
            request.firebaseToken,
            request.firstInstallTimeMillis,
            request.batchId
        )
    ) {
        is Success -> Success(result.value)
        is Failure -> Failure(remoteDataStoreErrorToDeviceRepositoryErrorMapper.map(result.value))
    }

    /**
     * All five values are read before any is checked, so a failing read does not stop the later
     * reads.
     */
    override suspend fun getDeviceInfo(): Result<ReadDeviceData, PostDeviceDataResult> {
        return try {

            val model = deviceInfoLocalStore.getModel()
            val manufacturer = deviceInfoLocalStore.getManufacturer()
            val osVersion = deviceInfoLocalStore.getOsVersion()
            val buildNumber = deviceInfoLocalStore.getBuildNumber()
            val serialNo = deviceInfoLocalStore.getSerialNumber()

            if (
                model is Success && manufacturer is Success &&
                osVersion is Success && buildNumber is Success &&
                serialNo is Success
            ) {
                Success(
                    ReadDeviceData(
                        model = model.value,
                        manufacturer = manufacturer.value,
                        osVersion = osVersion.value,
                        buildNumber = buildNumber.value,
                        serialNo = serialNo.value
                    )
                )
            } else {
                // When several reads fail, the first failure in this order decides the result:
                // model, manufacturer, osVersion, buildNumber.
                when {
                    model is Failure -> Failure(localDataStoreErrorToDeviceRepositoryErrorMapper.map(model.value))
                    manufacturer is Failure -> Failure(localDataStoreErrorToDeviceRepositoryErrorMapper.map(manufacturer.value))
                    osVersion is Failure -> Failure(localDataStoreErrorToDeviceRepositoryErrorMapper.map(osVersion.value))
                    buildNumber is Failure -> Failure(localDataStoreErrorToDeviceRepositoryErrorMapper.map(buildNumber.value))
                    else -> Failure(PostDeviceDataResult.Cancelled)
                }
            }
        } catch (e: Exception) {
            logException(MessageTarget, "DeviceRepositoryImpl", e)
            Failure(PostDeviceDataResult.Cancelled)
        }
    }

    private companion object
}
