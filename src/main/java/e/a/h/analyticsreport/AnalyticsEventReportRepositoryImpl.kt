/*
 * Turns analytics reports with millisecond timestamps into remote store calls. Each method
 * converts the time to whole seconds, makes the matching store call, and reduces the store's
 * result to a bare success or failure. The three methods share no state and can be called in any
 * order.
 */
package e.a.h.analyticsreport

import app.common.result.Failure
import app.common.result.Result
import app.common.result.Success
import app.analytics.report.AnalyticsEventReportRepository
import java.util.concurrent.TimeUnit

class AnalyticsEventReportRepositoryImpl(private val analyticsEventReportRemoteDataStore: AnalyticsEventReportRemoteDataStore) :
    AnalyticsEventReportRepository {

    override suspend fun reportNotificationOpened(
        analyticsEventId: String,
        timestampMillis: Long
    ): Result<Unit, Unit> {
        // Integer division drops the fraction, so 1,700,000,000,999 ms becomes 1,700,000,000 s.
        val timestampSeconds = timestampMillis / TimeUnit.SECONDS.toMillis(1)
        val result = analyticsEventReportRemoteDataStore.savePressedNotification(analyticsEventId, timestampSeconds)

        // Any result other than Success becomes Failure(Unit), so callers never see the store's
        // error type.
        return if (result is Success) {
            Success(Unit)
        } else {
            Failure(Unit)
        }
    }

    override suspend fun shareThread(
        analyticsEventId: String,
        timestampMillis: Long,
        threadId: Long,
        shareTarget: String?
    ): Result<Unit, Unit> {
        val timestampSeconds = timestampMillis / TimeUnit.SECONDS.toMillis(1)
        // shareTarget is passed through unchanged, including when it is null.
        val result = analyticsEventReportRemoteDataStore.saveShareThread(analyticsEventId, timestampSeconds, threadId, shareTarget)
        return if (result is Success) {
            Success(Unit)
        } else {
            Failure(Unit)
        }
    }

    override suspend fun visitThread(
        analyticsEventId: String,
        timestampMillis: Long,
        threadId: Long
    ): Result<Unit, Unit> {
        val timestampSeconds = timestampMillis / TimeUnit.SECONDS.toMillis(1)
        val result = analyticsEventReportRemoteDataStore.saveVisitThread(analyticsEventId, timestampSeconds, threadId)
        return if (result is Success) {
            Success(Unit)
        } else {
            Failure(Unit)
        }
    }
}
