/*
 * Sends an event's parameters through the Retrofit report call, collapses every outcome into
 * Success or Failure, and logs the failures.
 */
package app.analytics.event

import app.badge.log
import app.common.result.Failure
import app.common.result.Result
import app.common.result.Success
import app.badge.MessageTarget
import app.network.AnalyticsEventReportRetrofitService

class AnalyticsTransmitterImpl(
    private val retrofitService: AnalyticsEventReportRetrofitService,
) : AnalyticsTransmitter {

    override suspend fun transmit(parameters: Map<String, String>): Result<Unit, Unit> {
        // An unsuccessful HTTP status and a thrown exception both yield Failure(Unit), so callers
        // cannot tell them apart. Only the exception path logs its cause.
        return try {
            val response = retrofitService.reportEvent(parameters)
            if (response.isSuccessful) {
                Success(Unit)
            } else {
                log(MessageTarget, LOG_TAG, "Analytics event transmission failed!")
                Failure(Unit)
            }
        } catch (e: Exception) {
            log(MessageTarget, LOG_TAG, e)
            Failure(Unit)
        }
    }

    companion object {
        private const val LOG_TAG = "AnalyticsTransmitter"
    }
}
