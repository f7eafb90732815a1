/*
 * Assembles one analytics event from the work input, optionally completes it with stored data
 * found by a hash, and hands it to the transmitter. Lookup misses and incomplete events fail
 * permanently, and only a failed transmission is retried.
 */
package com.pelnono.analytics.backgroundjob

import app.badge.MessageTarget
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.analytics.event.AnalyticsTransmitter
import app.analytics.event.EventDataSource
import app.badge.logError
import app.badge.logInfo
import app.common.result.Failure
import app.common.result.Success

/**
 *
 * [CoroutineWorker] which will make sure that analytics events are being transferred to the servers.
 *
 */
class AnalyticsEventTransmissionWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val collector: EventDataSource,
    private val transmitter: AnalyticsTransmitter
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        val inputData = inputData.keyValueMap
        val hash = inputData[KEY_OCULAR_EVENT_HASH] as? String
        // Kept as the raw input value so the null check below can tell whether the key was present
        // at all; the loop also copies it into data as a string.
        val time = inputData["time"]
        val data = hashMapOf<String, String>()

        // Every input entry except the hash is stringified, so {ocular_event_hash="abc", time=42}
        // becomes {time="42"}.
        inputData.forEach {
            if (it.key != KEY_OCULAR_EVENT_HASH) {
                data[it.key] = it.value.toString()
            }
        }

        when {
            !hash.isNullOrEmpty() -> {
                // putAll runs after the input copy, so fetched values replace input values under
                // the same key.
                when (val fetchedData = collector.fetch(hash)) {
                    is Success -> data.putAll(fetchedData.value)
                    else -> {
                        logError(
                            MessageTarget,
                            message = "Analytics event could not be sent: could not find data for hash; hash = $hash",
                            tag = TAG
                        )
                        return Result.failure()
                    }
                }
            }
        }

        val id = data["event"]
        val timeSinceEpoch = time
        val ocularContext = data["ocular_context"]

        // "event", "time" and "ocular_context" must all be present, from the input or the lookup,
        // because a retry would see the same input and could not supply them.
        if (id == null || timeSinceEpoch == null || ocularContext == null) {
            logError(
                MessageTarget,
                message = "Analytics event could not be sent: incomplete data; id = $id, time (seconds since Epoch) = $timeSinceEpoch",
                tag = TAG
            )
            return Result.failure()
        } else {
            return when (transmitter.transmit(data)) {
                is Success -> {
                    logInfo(MessageTarget, message = "Analytics event has been transmitted: $id", tag = TAG)
                    Result.success()
                }

                is Failure -> Result.retry()
            }
        }
    }

    companion object {
        private const val TAG = "SendAnalyticsEventWorker"
        private const val KEY_OCULAR_EVENT_HASH = "ocular_event_hash"
    }
}
