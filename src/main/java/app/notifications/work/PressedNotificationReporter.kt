/*
 * Schedules a one-time background job that carries a notification id and an event time, keeping at
 * most one queued job for each id.
 */
package app.notifications.work

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.pelnono.backroundjobs.worker.SendPressedNotificationOcularEventWorker

class PressedNotificationReporter(
    private val workManager: WorkManager
) {
    fun scheduleReport(notificationId: String, eventDateMs: Long) {
        val inputData = Data.Builder()
            .putString("arg:notification_id", notificationId)
            .putLong("arg:event_date_ms", eventDateMs)
            .build()

        val sendPressedNotification = OneTimeWorkRequest.Builder(SendPressedNotificationOcularEventWorker::class.java)
            .addTag("PressedNotificationOcularReportScheduler")
            .setInputData(inputData)
            .build()

        // REPLACE cancels any still-pending job under the same id's unique name, so only the
        // latest eventDateMs stays queued, while jobs for different ids run independently.
        workManager.enqueueUniqueWork(
            "PressedNotificationOcularReportWorkerName:$notificationId",
            ExistingWorkPolicy.REPLACE,
            sendPressedNotification
        )
    }
}
