/*
 * Queues one analytics event for background sending. The mapper flattens the event, a send time in
 * seconds is added, and a one-time worker request that waits for a network connection is enqueued.
 */
package app.analytics

import app.analytics.scheduling.AnalyticsScheduler
import app.ocular.events.OcularEvent
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import com.pelnono.analytics.backgroundjob.AnalyticsEventTransmissionWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

class AnalyticsHelper(
    private val scheduler: AnalyticsScheduler,
    private val transformer: AnalyticsMapper,
) {

    /**
     * Returns once the request is enqueued, not when the event is sent.
     */
    suspend fun sendEvent(event: OcularEvent) =
        withContext<Unit>(Dispatchers.Default) {
            val parameters = transformer.convert(event)

            val constraints = Constraints
                .Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // Data throws on values of unsupported types. The time key is put last, so it replaces
            // any time entry from the mapper.
            val data = Data
                .Builder()
                .putAll(parameters)
                .putLong("time", scheduler.timeProvider.now(TimeUnit.SECONDS))
                .build()

            val workRequest = OneTimeWorkRequest
                .Builder(AnalyticsEventTransmissionWorker::class.java)
                .setConstraints(constraints)
                .setInputData(data)
                .setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    30,
                    TimeUnit.MINUTES,
                )
                .build()

            scheduler.workManager.enqueue(workRequest)
        }
}
