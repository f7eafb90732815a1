/*
 * Queues one background request per notification type, handing the type to a worker class under a
 * fixed input key.
 */
package app.notifications.work

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.pelnono.backroundjobs.worker.CancelAndroidNotificationWorker

class CancelNotificationScheduler(val workManager: WorkManager) {
    fun cancelNotification(type: String) {
        val data = Data.Builder()
            .putString("arg:push_message_type", type)
            .build()
        val cancelNotification = OneTimeWorkRequest.Builder(CancelAndroidNotificationWorker::class.java)
            .addTag("CancelNotificationJobTag")
            .setInputData(data)
            .build()

        // KEEP together with a per-type unique name means that a second call for the same type,
        // made while one request is still pending, is ignored rather than queued.
        workManager.enqueueUniqueWork(
            "CancelNotificationWorkName:$type",
            ExistingWorkPolicy.KEEP,
            cancelNotification
        )
    }
}
