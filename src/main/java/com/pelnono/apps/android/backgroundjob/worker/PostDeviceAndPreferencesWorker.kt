/*
 * Fetches this device's Firebase token and builds a DeviceRegistrationSync that carries it along
 * with optional query parameters and a screen name, then runs it through a TaskRunner on the IO
 * dispatcher. An empty token fails the work. Once a token exists, the work always ends as
 * successful: a non-retryable status code is only logged to Crashlytics and reported through
 * AppUtils, not retried.
 */
package com.pelnono.apps.android.backgroundjob.worker

import app.badge.MessageTarget
import android.content.Context
import android.text.TextUtils
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.api.sync.DeviceRegistrationSync
import app.sync.tasks.Task
import app.sync.tasks.TaskRunner
import app.di.factory.AppUtils
import app.badge.awaitToken
import app.badge.logDebug
import com.pelnono.apps.android.api.ResponseUtils
import app.exploration.model.JsonPayload
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.iid.FirebaseInstanceId
import com.pelnono.apps.android.api.exception.ErrorSyncableException
import com.pelnono.apps.android.api.exception.MissingFirebaseTokenException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.Locale

/**
 * Syncable task that is responsible for this device's Firebase token.
 */
class PostDeviceAndPreferencesWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        logDebug(MessageTarget, "PostDeviceAndPreferencesWorker", "PostDeviceAndPreferences.doInBackground() ${System.currentTimeMillis()}")
        val firebaseInstance = FirebaseInstanceId.getInstance()
        val token = firebaseInstance.awaitToken()
        // Without a token there is nothing to register, so the error is reported and the work is
        // not retried.
        if (token.isEmpty()) {
            AppUtils.reportError(MissingFirebaseTokenException())
            return Result.failure()
        }

        val queryParameters = inputData.getString(EXTRA_QUERY_PARAMETERS)
        val screenName = inputData.getString(EXTRA_SCREEN_NAME)
        // A missing screen name leaves the ocular context null instead of sending an empty JSON
        // object.
        val ocularContext = when {
            screenName != null -> {
                JsonPayload(JSONObject().apply { put("screen_name", screenName) }.toString())
            }

            else -> {
                null
            }
        }
        // User id, password and codes hash are passed explicitly as null, so this request carries
        // only the token, the query parameters and the context.
        val task = DeviceRegistrationSync.Builder(applicationContext, true)
            .setToken(token)
            .setUserId(null)
            .setUserPassword(null)
            .setCodesHash(null)
            .setQueryParameters(queryParameters)
            .setOcularContext(ocularContext)
            .build()

        withContext(Dispatchers.IO) {
            val tasks = ArrayList<Task>()

            tasks.add(task)

            val runner = TaskRunner(applicationContext, tasks.toTypedArray())

            // The runner's return value is ignored here, and the outcome is read from
            // task.statusCode after withContext returns.
            runner.runAll()
        }

        if (ResponseUtils.isNonRetryable(task.statusCode)) {
            FirebaseCrashlytics.getInstance().log(String.format(Locale.getDefault(), "PostDeviceAndPreferencesWorker Error during postDevice operation: %d", task.statusCode))
            // Prefers the task's own error message and falls back to a fixed text when that
            // message is null or empty.
            if (!TextUtils.isEmpty(task.errorMessage)) {
                AppUtils.reportError(ErrorSyncableException(task.errorMessage))
            } else {
                AppUtils.reportError(ErrorSyncableException("Unknown error while processing postDevice service."))
            }
        }
        return Result.success()
    }

    companion object {
        const val EXTRA_QUERY_PARAMETERS = "com.preisjaeger.extra:query_parameters"
        const val EXTRA_SCREEN_NAME = "com.preisjaeger.extra:ocular_context_screen_name"
    }

}
