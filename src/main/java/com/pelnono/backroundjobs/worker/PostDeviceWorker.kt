/*
 * Runs the device-posting use case as background work and maps its outcome to a WorkManager
 * result.
 */
package com.pelnono.backroundjobs.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import startup.device.PostDeviceUseCase
import app.badge.logErrorWithCause
import kotlinx.coroutines.coroutineScope
import app.badge.MessageTarget

class PostDeviceWorker
constructor(
    appContext: Context,
    workerParameters: WorkerParameters,
    private val postDeviceUseCase: PostDeviceUseCase
) : CoroutineWorker(appContext, workerParameters) {

    private companion object {
        const val TAG = "PostDeviceWorker"
    }

    override suspend fun doWork(): Result = coroutineScope {
        try {
            postDeviceUseCase.invoke(0)
            Result.success()
        } catch (e: Exception) {
            logErrorWithCause(MessageTarget, TAG, e)
            Result.failure()
        }
    }
}
