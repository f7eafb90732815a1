/*
 * Posts one group of account settings for a logged-in user. The group name comes from the input
 * data, is wrapped in an AccountSettingsRequest and run through a TaskRunner on the IO dispatcher.
 * The runner's status and the request's status code together decide the WorkManager result.
 */
package com.pelnono.apps.android.backgroundjob.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.api.sync.AccountSettingsRequest
import app.sync.tasks.Task
import app.sync.tasks.TaskRunner
import app.di.factory.AppUtils
import app.badge.logInfo
import app.badge.MessageTarget
import com.pelnono.apps.android.api.ResponseUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PostUserAccountSettingsWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result {
        logInfo(
            MessageTarget,
            "PostUserAccountSettingsWorker",
            "PostUserAccountSettingsWorker.doInBackground() " + System.currentTimeMillis()
        )
        // A logged-out user is not an error: the job ends successfully without posting anything.
        if (!AppUtils.isUserLoggedIn(applicationContext)) {
            return Result.success()
        }
        val settingGroup: String? = inputData.getString("com.preisjaeger.extra:setting_group")

        // A missing or empty setting group leaves nothing to post, so the work is marked failed.
        if (settingGroup.isNullOrEmpty()) {
            return Result.failure()
        }

        val paramPostUserAccountSettings =
            AccountSettingsRequest(applicationContext, settingGroup)
        var postResult = STATUS_ERROR
        withContext(Dispatchers.IO) {
            val operationQueue = TaskRunner(
                applicationContext,
                arrayOf<Task>(
                    paramPostUserAccountSettings
                )
            )
            postResult = operationQueue.runAll()
        }
        // Fails only when both conditions hold: runAll did not return STATUS_READY, and the
        // request's status code is not non-retryable. For example, a result of 2 with a
        // non-retryable code still ends in success.
        return if (!ResponseUtils.isNonRetryable(paramPostUserAccountSettings.statusCode) && postResult != STATUS_READY) {
            Result.failure()
        } else Result.success()
    }

    companion object {
        private const val STATUS_READY = 1

        private const val STATUS_ERROR = 2
    }
}
