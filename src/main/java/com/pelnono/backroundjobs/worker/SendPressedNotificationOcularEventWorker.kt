/*
 * Reports that a notification was pressed, using the notification id and event time from the
 * work's input data. Both inputs are checked first. A missing one is logged and ends the work as a
 * permanent failure, while a use-case Failure asks for a retry.
 */
package com.pelnono.backroundjobs.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.analytics.report.ReportOpenNotificationUseCase
import app.analytics.report.SendPressedNotificationParams
import app.common.result.Failure
import app.common.result.Success
import app.badge.MessageTarget
import app.badge.logError

class SendPressedNotificationOcularEventWorker
constructor(
    appContext: Context,
    private val workerParameters: WorkerParameters,
    private val reportOpenNotificationUseCase: ReportOpenNotificationUseCase
) : CoroutineWorker(appContext, workerParameters) {

    companion object {
        private const val TAG = "SendPressedNotificationOcularEventWorker"
    }

    override suspend fun doWork(): Result {
        val notificationId = workerParameters.inputData.getString("arg:notification_id")
        if (notificationId == null) {
            logError(MessageTarget, TAG, "missing required value for key NOTIFICATION_ID")
            return Result.failure()
        }
        // A stored value of 0 cannot be told apart from an absent key, so an event time of exactly
        // 0 ms is also rejected.
        val eventDateMs = workerParameters.inputData.getLong("arg:event_date_ms", 0)
        if (eventDateMs == 0L) {
            logError(MessageTarget, TAG, "missing required value for key EVENT_DATE_MS")
            return Result.failure()
        }
        val event = SendPressedNotificationParams(notificationId, eventDateMs)
        return when (reportOpenNotificationUseCase.invoke(event)) {
            is Success -> Result.success()
            is Failure -> Result.retry()
        }
    }
}
