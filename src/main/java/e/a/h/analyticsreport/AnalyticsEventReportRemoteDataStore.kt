/*
 * Declares the remote calls that record three analytics events, each taking an event id and a time
 * in seconds and returning success or an error.
 */
package e.a.h.analyticsreport

import app.common.result.Result
import app.network.error.ErrorType

interface AnalyticsEventReportRemoteDataStore {
    suspend fun savePressedNotification(analyticsEventId: String, timestampSeconds: Long): Result<Unit, ErrorType<Nothing>>
    suspend fun saveVisitThread(analyticsEventId: String, timestampSeconds: Long, threadId: Long):  Result<Unit, ErrorType<Nothing>>
    suspend fun saveShareThread(analyticsEventId: String, timestampSeconds: Long, threadId: Long, shareTarget: String?):  Result<Unit, ErrorType<Nothing>>
}
