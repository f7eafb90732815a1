/*
 * Reads share-thread details from the work's input data into ShareThreadParams and passes them to
 * the share-thread use case. Success completes the work, and Failure asks WorkManager to retry it
 * later.
 */
package com.pelnono.backroundjobs.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.analytics.report.ShareThreadParams
import app.analytics.report.ShareThreadUseCase
import app.common.result.Failure
import app.common.result.Success

class PostShareThreadWorker
constructor(
    appContext: Context,
    private val workerParameters: WorkerParameters,
    private val shareThreadUseCase: ShareThreadUseCase
) : CoroutineWorker(appContext, workerParameters) {

    companion object {}

    override suspend fun doWork(): Result {
        // A missing ocular context fails the cast and throws.
        val ocularContextAsString =
            workerParameters.inputData.getString("ocular_context_as_string") as String
        // A missing event date or thread id is not an error: getLong returns the default 0, and
        // that value is passed on unchanged.
        val eventDate = workerParameters.inputData.getLong("event_date", 0L)
        val threadId = workerParameters.inputData.getLong("thread_id", 0L)
        // Unlike the ocular context, a missing package id is allowed and reaches the params as
        // null.
        val packageId = workerParameters.inputData.getString("package_id")
        val shareThreadParams = ShareThreadParams(
            ocularContext = ocularContextAsString,
            eventDateInMilliseconds = eventDate,
            threadId = threadId,
            packageName = packageId
        )
        return when (shareThreadUseCase.invoke(shareThreadParams)) {
            is Success -> Result.success()
            is Failure -> Result.retry()
        }
    }
}
