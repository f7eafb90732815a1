/*
 * Reads visit-thread details from the work's input data into VisitThreadParams and reports them
 * through the visit-thread use case. Success completes the work, and Failure schedules a retry.
 */
package com.pelnono.backroundjobs.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.analytics.report.VisitThreadParams
import app.analytics.report.VisitThreadUseCase
import app.common.result.Failure
import app.common.result.Success

class PostVisitThreadWorker
constructor(
    appContext: Context,
    private val workerParameters: WorkerParameters,
    private val visitThreadUseCase: VisitThreadUseCase
) : CoroutineWorker(appContext, workerParameters) {

    companion object {}

    override suspend fun doWork(): Result {
        // A missing ocular context fails the cast and throws.
        val ocularContext =
            workerParameters.inputData.getString("ocular_context") as String
        // A missing event date or thread id defaults to 0 and is sent without validation.
        val eventDate = workerParameters.inputData.getLong("event_date", 0L)
        val threadId = workerParameters.inputData.getLong("thread_id", 0L)
        val shareThreadParams = VisitThreadParams(
            ocularContext = ocularContext,
            eventDateInMilliseconds = eventDate,
            threadId = threadId
        )
        // On retry the worker runs again with the same input data, so the same params are rebuilt
        // and resent.
        return when (visitThreadUseCase.invoke(shareThreadParams)) {
            is Success -> Result.success()
            is Failure -> Result.retry()
        }
    }
}
