/*
 * Registers the device by reading stored device data, posting it, and handing the returned value
 * to the analytics tracker and the time handler. The post depends on the read because the request
 * is built from it. Each failure is logged and collapses to Failure(Unit), so callers learn only
 * success or failure.
 */
package startup.device

import app.analytics3.Tracker
import app.auth.flow.TimeHandler
import app.badge.MessageTarget
import app.badge.log
import app.badge.logError
import app.common.result.Failure
import app.common.result.Result
import app.common.result.Success
import device.data.DeviceDataRequest
import device.registration.PostDeviceDataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PostDeviceUseCaseImpl(
    private val deviceRepository: PostDeviceDataRepository,
    private val firebaseAnalyticsUtilsBridge: Tracker,
    private val pepperPreferencesRepository: TimeHandler,
) : PostDeviceUseCase {

    /**
     * Expression body: the nested when's branches are the return value, and the input is never
     * read.
     */
    override suspend operator fun invoke(input: Any): Result<Unit, Unit> =
        when (val deviceInfo = deviceRepository.readDeviceData()) {
            is Failure -> {
                logError(MessageTarget, TAG, "Failed to read device info!")
                Failure(Unit)
            }

            is Success -> {
                // Copies the five read fields one to one into the API request.
                val deviceApiRequest = DeviceDataRequest(
                    hardwareId = deviceInfo.value.hardwareId,
                    platform = deviceInfo.value.platform,
                    firebaseToken = deviceInfo.value.firebaseToken,
                    firstInstallTimeMillis = deviceInfo.value.firstInstallTimeMillis,
                    batchId = deviceInfo.value.batchId,
                )

                // Runs only after a successful read; a post failure is logged and returns
                // Failure(Unit).
                when (val deviceResponse = deviceRepository.postDeviceData(deviceApiRequest)) {
                    is Failure -> {
                        logError(MessageTarget, TAG, "Failed to retrieve device id from device info!")
                        Failure(Unit)
                    }

                    is Success -> {
                        // The response's deviceId is the value passed to both setSessionTimeout
                        // and scheduleResend.
                        val sessionTimeoutInSeconds = deviceResponse.value.deviceId
                        // withContext suspends until both calls finish on the IO dispatcher, so
                        // Success is returned only after they complete.
                        withContext(Dispatchers.IO) {
                            firebaseAnalyticsUtilsBridge.setSessionTimeout(sessionTimeoutInSeconds)
                            pepperPreferencesRepository.scheduleResend(sessionTimeoutInSeconds)
                        }
                        log(MessageTarget, TAG, "Successfully retrieved device id from device info: ${deviceResponse.value.deviceId}")
                        Success(Unit)
                    }
                }
            }
        }

    companion object {
        /**
         * Tag used for every log line this class writes.
         */
        private const val TAG = "PostDeviceUseCaseImpl"
    }
}
