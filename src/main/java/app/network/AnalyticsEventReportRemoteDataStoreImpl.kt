/*
 * Sends three kinds of analytics events through the Retrofit service and turns each call's outcome
 * into a Result. All three methods map outcomes the same way. An HTTP success gives Success(Unit)
 * and an unsuccessful response gives ConflictError. An IOException is logged and gives
 * ValidationError, and any other exception is logged and gives GoneError. The response body is
 * never read.
 */
package app.network

import app.badge.MessageTarget
import e.a.h.analyticsreport.AnalyticsEventReportRemoteDataStore
import app.badge.logError
import app.common.result.Failure
import app.common.result.Result
import app.common.result.Success
import app.network.error.ConflictError
import app.network.error.ErrorType
import app.network.error.GoneError
import app.network.error.ValidationError
import java.io.IOException

class AnalyticsEventReportRemoteDataStoreImpl(
    private val analyticsEventReportRetrofitService: AnalyticsEventReportRetrofitService
): AnalyticsEventReportRemoteDataStore {

    override suspend fun savePressedNotification(pushPayload: String, time: Long): Result<Unit, ErrorType<Nothing>> = try {
        analyticsEventReportRetrofitService.reportPushNotificationClick(
            pushPayload = pushPayload,
            time = time
        ).let { if (it.isSuccessful) Success(Unit) else Failure(ConflictError) }
    } catch (ex: IOException) {
        // IOException is caught before the general Exception clause below, so network and I/O
        // failures always end as ValidationError.
        logError(MessageTarget, TAG, ex)
        Failure(ValidationError)
    } catch (ex: java.lang.Exception) {
        // This catches every remaining exception thrown while building or awaiting the call, and
        // turns it into GoneError instead of letting it propagate.
        logError(MessageTarget, TAG, ex)
        Failure(GoneError)
    }

    /**
     * applicationId may be null and is handed to the service as it is.
     */
    override suspend fun saveShareThread(
        ocularContext: String,
        time: Long,
        threadId: Long,
        applicationId: String?
    ): Result<Unit, ErrorType<Nothing>> = try {
        analyticsEventReportRetrofitService.reportThreadShare(
            ocularContext = ocularContext,
            time = time,
            threadId = threadId,
            applicationId = applicationId
        ).let { if (it.isSuccessful) Success(Unit) else Failure(ConflictError) }
    } catch (ex: IOException) {
        logError(MessageTarget, TAG, ex)
        Failure(ValidationError)
    } catch (ex: java.lang.Exception) {
        logError(MessageTarget, TAG, ex)
        Failure(GoneError)
    }

    override suspend fun saveVisitThread(ocularContext: String, time: Long, threadId: Long): Result<Unit, ErrorType<Nothing>> = try {
        analyticsEventReportRetrofitService.reportThreadVisit(
            ocularContext = ocularContext,
            time = time,
            threadId = threadId
        ).let { if (it.isSuccessful) Success(Unit) else Failure(ConflictError) }
    } catch (ex: IOException) {
        logError(MessageTarget, TAG, ex)
        Failure(ValidationError)
    } catch (ex: java.lang.Exception) {
        logError(MessageTarget, TAG, ex)
        Failure(GoneError)
    }

    /**
     * Used as the log tag for every error logged by the three methods.
     */
    private companion object {
        const val TAG = "AnalyticsEventReportRemoteDataStoreImpl"
    }
}
