/*
 * Enqueues one-time PostDeviceAndPreferencesWorker runs that wait for a network connection and
 * retry with linear backoff. Optional query parameters and screen name travel to the worker as
 * input data, and the companion entry point enqueues a run with neither.
 */
package app.backgroundjob.scheduler

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.pelnono.apps.android.backgroundjob.worker.PostDeviceAndPreferencesWorker
import java.util.concurrent.TimeUnit

/**
 * [WorkManager] scheduler that enqueues [com.pelnono.apps.android.backgroundjob.worker.PostDeviceAndPreferencesWorker] requests
 */
internal class DeviceSyncScheduler(
    private val workManager: WorkManager,
) {
    /**
     * Plain enqueue rather than unique work, so each call adds its own request and repeated calls
     * queue separate runs.
     */
    fun enqueueWithParams(queryParameters: String?, ocularContextScreenName: String?) {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // Null or empty strings are skipped, so the worker sees a missing key rather than an empty
        // value; with both null the input data is empty.
        val params = HashMap<String, String>().apply {
            queryParameters?.takeIf(String::isNotEmpty)?.let {
                put("com.preisjaeger.extra:query_parameters", it)
            }
            ocularContextScreenName?.takeIf(String::isNotEmpty)?.let {
                put("com.preisjaeger.extra:ocular_context_screen_name", it)
            }
        }

        val inputData = workDataOf(*params.map { Pair(it.key, it.value) }.toTypedArray())

        // With LINEAR backoff of 10 s, retry delays grow as 10 s, 20 s, 30 s for successive
        // attempts.
        val request = OneTimeWorkRequestBuilder<PostDeviceAndPreferencesWorker>()
            .setConstraints(constraints)
            .setInputData(inputData)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.SECONDS)
            .build()

        workManager.enqueue(request)
    }

    companion object {
        @JvmStatic
        fun enqueue(context: Context) {
            val workManager = WorkManager.getInstance(context.applicationContext)
            DeviceSyncScheduler(workManager).enqueueWithParams(null, null)
        }
    }
}
