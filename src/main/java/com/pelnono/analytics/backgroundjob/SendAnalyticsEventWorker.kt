/*
 * Runs a WorkManager job that sends one analytics event. The input Data gives the event id under
 * "Event" and a Long time under "time", and every other entry becomes a string attribute. The
 * sender's reply maps to success or retry, and a missing id or time fails the job.
 */
package com.pelnono.analytics.backgroundjob

import app.core.common.util.logging.Logger
import app.core.analytics.data.AnalyticsEventSender
import app.core.analytics.model.AnalyticsEvent
import app.core.result.SendRetry
import app.core.result.SendSuccess
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import monitoring.feature.Feature

/**
 * En tâche exécuté en background pour l'envoi d'un évènement
 */
class SendAnalyticsEventWorker(
    context: Context,
    private val workerParameters: WorkerParameters,
    private val repository: AnalyticsEventSender
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        val data = workerParameters.inputData.keyValueMap
        val screenId = data[ID] as? String
        // The safe cast means a time stored as Int rather than Long reads as null, so the job
        // fails.
        val time = data[TIME] as? Long

        val attributes = hashMapOf<String, String>()
        // Example: {"Event": "home", "time": 5L, "tab": 2} gives the attributes {"tab": "2"}.
        data.forEach { (key, value) -> if (key != ID && key != TIME) attributes[key] = value.toString() }

        if (screenId == null || time == null) {
            Logger.w(Feature.ANALYTICS, TAG, "Analytics event could not be sent, missing data -> id: $screenId, time: $time ")
            // The job fails instead of retrying, because a rerun with the same input would miss
            // the same keys.
            return Result.failure()
        }

        val event = AnalyticsEvent(
            id = screenId,
            time = time,
            attributes = attributes
        )

        return when (repository.send(event)) {
            is SendSuccess -> {
                Logger.i(Feature.ANALYTICS, TAG, "Analytics event has been sent: $screenId")
                Result.success()
            }
            is SendRetry -> Result.retry()
        }
    }

    companion object {
        private const val TAG = "SendAnalyticsEventWorker"
        private const val ID = "Event"
        private const val TIME = "time"
    }
}
