/*
 * Wraps one WorkManager instance so it can be passed as its own type.
 */
package app.backgroundjob.scheduler

import androidx.work.WorkManager

class WorkManagerHolder(
    val workManager: WorkManager
)
