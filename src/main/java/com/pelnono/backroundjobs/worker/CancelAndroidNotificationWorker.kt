/*
 * Cancels every stored notification of one push message type. The type comes from the input data,
 * and the repository supplies the matching notifications. The manager cancels each notification
 * before its record is removed by unique id.
 */
package com.pelnono.backroundjobs.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.analytics.report.NotificationPayloadRepository
import kotlinx.coroutines.coroutineScope

class CancelAndroidNotificationWorker(
    context: Context,
    private val workerParameters: WorkerParameters,
    private val androidNotificationRepository: AndroidNotificationRepository,
    notificationPayloadRepository: NotificationPayloadRepository,
    private val androidNotificationManager: AndroidNotificationManager
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result = coroutineScope {

        // Without a push type there is nothing to cancel, and the work still succeeds.
        val pushMessageTypeString = workerParameters.inputData.getString("arg:push_message_type") ?: return@coroutineScope Result.success()

        val notifications = androidNotificationRepository.getNotifications(pushMessageTypeString)
        // Cancelling comes before removal, so an exception while cancelling leaves that
        // notification's record in place.
        for (n in notifications) {
            androidNotificationManager.cancelNotification(n)
            androidNotificationRepository.removeNotifications(n.uniqueId)
        }

        Result.success()
    }

    data class AndroidNotification(
        val uniqueId: String,
        val stackId: String?
    )

    /**
     * Notifications are looked up by push type but removed by uniqueId.
     */
    interface AndroidNotificationRepository {
        suspend fun getNotifications(pushType: String): List<AndroidNotification>
        suspend fun removeNotifications(uniqueId: String)
    }

    interface AndroidNotificationManager {
        suspend fun cancelNotification(notification: AndroidNotification)
    }

    companion object
}
