/*
 * Implements PostDeviceDataRepository by reading device attributes from a local store and sending
 * a device record to a remote store. readDeviceData gathers five local values into a
 * ReadDeviceData. postDeviceData forwards a DeviceDataRequest's fields to postDevice. Each method
 * turns errors from its store into a PostDeviceDataResult through the matching injected mapper.
 * The two methods share no state and do not call each other.
 */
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
     * Nullable firebaseToken and batchId are sent as empty strings, so postDevice always receives
     * non-null values; a remote error becomes a Failure holding the remote mapper's result.
     */
    override suspend fun postDeviceData(
        request: DeviceDataRequest
    ): Result<PostDeviceDataRepresentation, PostDeviceDataResult> = when (
        val result = postDeviceRemoteDataStore.postDevice(
            request.hardwareId,
            request.platform,
            request.firebaseToken.orEmpty(),
            request.firstInstallTimeMillis,
            request.batchId.orEmpty()
        )
    ) {
        is Success -> Success(result.value)
        is Failure -> Failure(remoteDataStoreErrorToDeviceRepositoryErrorMapper.map(result.value))
    }

    override suspend fun readDeviceData(): Result<ReadDeviceData, PostDeviceDataResult> {
        return try {

            // All five reads run one after another, and each one runs even if an earlier one has
            // already failed; any exception thrown by a read skips the remaining reads and lands
            // in the catch below.
            val hardwareId = deviceInfoLocalStore.getHardwareId()
            val platform = deviceInfoLocalStore.getManufacturer()
            val firebaseToken = deviceInfoLocalStore.getFirebasePushToken()
            val firstInstallTimeMillis = deviceInfoLocalStore.getFirstInstallTimeMillis()
            val batchId = deviceInfoLocalStore.getBatchId()

            if (
                hardwareId is Success && platform is Success &&
                firebaseToken is Success && firstInstallTimeMillis is Success &&
                batchId is Success
            ) {
                Success(
                    ReadDeviceData(
                        hardwareId = hardwareId.value,
                        platform = platform.value,
                        firebaseToken = firebaseToken.value,
                        firstInstallTimeMillis = firstInstallTimeMillis.value,
                        batchId = batchId.value
                    )
                )
            } else {
                // When several reads fail, the first failure in this order decides the result:
                // hardwareId, platform, firebaseToken, firstInstallTimeMillis.
                when {
                    // If only batchId failed, none of these branches match, and the else branch
                    // yields Cancelled.
                    hardwareId is Failure -> Failure(localDataStoreErrorToDeviceRepositoryErrorMapper.map(hardwareId.value))
                    platform is Failure -> Failure(localDataStoreErrorToDeviceRepositoryErrorMapper.map(platform.value))
                    firebaseToken is Failure -> Failure(localDataStoreErrorToDeviceRepositoryErrorMapper.map(firebaseToken.value))
                    firstInstallTimeMillis is Failure -> Failure(localDataStoreErrorToDeviceRepositoryErrorMapper.map(firstInstallTimeMillis.value))
                    else -> Failure(PostDeviceDataResult.Cancelled)
                }
            }
        } catch (e: Exception) {
            // A thrown exception is logged with the class name as its tag and reported as
            // Cancelled, the same result that a local timeout maps to.
            logException(MessageTarget, "DeviceRepositoryImpl", e)
            Failure(PostDeviceDataResult.Cancelled)
        }
    }

    private companion object
}
