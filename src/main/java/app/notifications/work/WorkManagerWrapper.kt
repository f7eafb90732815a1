/*
 * Holds the WorkManager passed in at construction and adds no behavior.
 */
package app.notifications.work

import androidx.work.WorkManager

class WorkManagerWrapper(val workManager: WorkManager)
