package app.badge

import androidx.core.app.NotificationManagerCompat
import com.pelnono.backroundjobs.worker.CancelAndroidNotificationWorker.AndroidNotification
import com.pelnono.backroundjobs.worker.CancelAndroidNotificationWorker.AndroidNotificationManager

/**
 * This class provides the system notifications cancellation features to the [com.pelnono.backroundjobs.worker.CancelAndroidNotificationWorker] class
 */
class NotificationCanceller(
    private val notificationManager: NotificationManagerCompat
) : AndroidNotificationManager {

    /**
     * Notifications are posted with the unique id as tag and a fixed identifier of 0, so
     * cancelling must pass the same pair.
     */
    override suspend fun cancelNotification(notification: AndroidNotification) {
        notificationManager.cancel(
            notification.uniqueId, // Tag
            0 // Identifier
        )

        // This will only trigger if the notification is part of a stack
        notification.stackId?.let { stackId ->
            notificationManager.cancel(
                "summary_$stackId", // Tag
                0 // Identifier
            )
        }
    }

}
