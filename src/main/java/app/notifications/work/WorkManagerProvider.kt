/*
 * Holds a WorkManager instance; its companion object declares no members.
 */
package app.notifications.work

import androidx.work.WorkManager

class WorkManagerProvider(val workManager: WorkManager) {
    companion object
}
