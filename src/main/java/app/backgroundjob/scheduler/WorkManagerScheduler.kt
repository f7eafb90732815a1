/*
 * Wraps one WorkManager instance; its companion object is empty and declares nothing.
 */
package app.backgroundjob.scheduler

import androidx.work.WorkManager

class WorkManagerScheduler(
    val workManager: WorkManager
) {
    companion object
}
