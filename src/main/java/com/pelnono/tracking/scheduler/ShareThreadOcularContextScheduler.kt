package com.pelnono.tracking.scheduler

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.pelnono.backroundjobs.worker.PostShareThreadWorker

/**
 * Schedules the report of one thread share: a one-time [PostShareThreadWorker] run with the share's
 * ocular context, date, thread id and the package it was shared to.
 */
class ShareThreadOcularContextScheduler(
    private val workManager: WorkManager
) {
    fun scheduleOnce(ocularContext: String, eventDate: Long, threadId: Long, packageName: String?) {
        // These keys are what the worker gets as input. packageName may be null.
        val inputData = Data.Builder()
            .putString("ocular_context_as_string", ocularContext)
            .putLong("event_date", eventDate)
            .putLong("thread_id", threadId)
            .putString("package_id", packageName)
            .build()

        val shareThread = OneTimeWorkRequest.Builder(PostShareThreadWorker::class.java)
            .setInputData(inputData)
            .build()

        // Each call enqueues a new request, so repeated shares are not merged.
        workManager.enqueue(shareThread)
    }
}
