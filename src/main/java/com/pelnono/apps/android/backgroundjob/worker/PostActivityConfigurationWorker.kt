/*
 * Validates the activity type, enabled flag, preference pairs and screen name passed in the work
 * input, builds an ActivityConfigSyncable from them and runs it through a TaskRunner on the IO
 * dispatcher. Invalid input fails the work for good, and a logged-out user ends it as successful
 * without any request. Otherwise the outcome of the run decides between success and retry.
 */
package com.pelnono.apps.android.backgroundjob.worker

import app.badge.MessageTarget
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.api.sync.ActivityConfigSyncable
import app.sync.tasks.Task
import app.sync.tasks.TaskRunner
import app.di.factory.AppUtils
import app.badge.logDebug
import com.pelnono.apps.android.api.ResponseUtils
import app.exploration.model.JsonPayload
import com.pelnono.apps.android.api.`object`.ActivityTypeChannelConfigurationField
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Syncable task that is responsible for posting user activity tracking option preferences to the
 * platform.
 */
class PostActivityConfigurationWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {


    override suspend fun doWork(): Result {
        logDebug(MessageTarget, "PostActivityConfigurationWorker", "PostActivityConfigurationWorker.doInBackground() ${System.currentTimeMillis()}")

        // Never send API requests when the user is not logged in.
        if (!AppUtils.isLoggedIn(context)) return Result.success()

        val namesAndValues = inputData.getString(EXTRA_PREFERENCES)

        // Long.MIN_VALUE marks a missing id, so that exact value can never be posted as a real
        // activity type id.
        val activityTypeId = inputData.getLong(EXTRA_ACTIVITY_TYPE_ID, Long.MIN_VALUE)

        // An absent key gives null and fails validation, while a present key holding something
        // other than a Boolean counts as false.
        val enabled = if (inputData.keyValueMap.containsKey(EXTRA_ENABLED)) {
            inputData.keyValueMap.get(EXTRA_ENABLED) as? Boolean ?: false
        } else {
            null
        }

        val screenName = inputData.getString(EXTRA_SCREEN_NAME)

        if (namesAndValues.isNullOrEmpty() ||
            enabled == null ||
            activityTypeId == Long.MIN_VALUE ||
            screenName.isNullOrEmpty()
        ) {
            logDebug(MessageTarget, "PostActivityConfigurationWorker", "doInBackground: extras is null or does not contain all required arguments.")
            return Result.failure()
        }

        // The preference pairs are parsed from the single namesAndValues string, and the screen
        // name is wrapped in a JSON object under "screen_name".
        val task = ActivityConfigSyncable.Builder(context)
            .setActivityTypeId(activityTypeId)
            .setEnabled(enabled)
            .setPreferences(ActivityTypeChannelConfigurationField.parseFieldPairs(namesAndValues))
            .setOcularContext(
                JsonPayload(JSONObject().apply { put("screen_name", screenName) }.toString())
            )
            .build()

        // runAll overwrites this inside withContext, and doWork suspends until that block
        // finishes, so the starting value never reaches the check below.
        var statusCode = 2
        withContext(Dispatchers.IO) {
            val tasks = ArrayList<Task>()

            tasks.add(task)

            val runner = TaskRunner(context, tasks.toTypedArray())
            statusCode = runner.runAll()
        }

        // Success if the check on the task's status code holds or the runner returned 1. Every
        // other outcome is retried.
        return if (ResponseUtils.isNonRetryable(task.statusCode) || statusCode == 1) {
            Result.success()
        } else {
            // For example, if runAll returns 0 and task.statusCode is not non-retryable, the work
            // ends up here and WorkManager runs it again with the same input.
            Result.retry()
        }

    }

    companion object {
        const val EXTRA_ACTIVITY_TYPE_ID = "com.preisjaeger.extra:activity_type_id"
        const val EXTRA_PREFERENCES = "com.preisjaeger.extra:names_and_values"
        const val EXTRA_ENABLED = "com.preisjaeger.extra:enabled"
        const val EXTRA_SCREEN_NAME = "com.preisjaeger.extra:ocular_context_screen_name"
    }

}
