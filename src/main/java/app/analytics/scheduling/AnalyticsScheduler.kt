/*
 * Bundles the WorkManager and clock that AnalyticsHelper uses to enqueue timestamped work.
 */
package app.analytics.scheduling

import androidx.work.WorkManager
import app.common.result.TimeSource

class AnalyticsScheduler(
    val workManager: WorkManager,
    val timeProvider: TimeSource,
)
