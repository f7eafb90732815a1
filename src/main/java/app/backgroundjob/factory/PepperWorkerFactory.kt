/*
 * Creates WorkManager workers through a dependency-injected subcomponent instead of by reflection.
 * For each request a fresh WorkerSubcomponent is built around the request's WorkerParameters and a
 * map is filled from it, keyed by worker class, whose values yield a worker through get(). The
 * requested class name is resolved, matched against that map exactly or else by the first
 * registered subclass, and the matching entry builds the worker. An unmatched class returns null
 * so WorkManager falls back to its default creation.
 */
package app.backgroundjob.factory

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import app.di.binding.WorkerSubcomponent
import com.pelnono.analytics.backgroundjob.AnalyticsEventTransmissionWorker
import com.pelnono.apps.android.backgroundjob.worker.PostActivityConfigurationWorker
import com.pelnono.apps.android.backgroundjob.worker.PostDeviceAndPreferencesWorker
import com.pelnono.apps.android.backgroundjob.worker.PostUserAccountSettingsWorker
import com.pelnono.apps.android.backgroundjob.worker.SmileyDownloadWorker
import com.pelnono.backroundjobs.worker.CancelAndroidNotificationWorker
import com.pelnono.backroundjobs.worker.PostDeviceWorker
import com.pelnono.backroundjobs.worker.PostShareThreadWorker
import com.pelnono.backroundjobs.worker.PostVisitThreadWorker
import com.pelnono.backroundjobs.worker.SendPressedNotificationOcularEventWorker

class PepperWorkerFactory(
    private val workerSubComponentBuilder: WorkerSubcomponent.Builder,
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters,
    ): ListenableWorker? {

        // The subcomponent is rebuilt on every call because each worker needs its own
        // WorkerParameters, which must be bound before any entry in the map is read.
        val workerSubcomponent = workerSubComponentBuilder
            .withParameters(workerParameters)
            .build()

        // mapOf keeps insertion order, so this listing order decides which class wins when several
        // registered classes extend the requested one in the subclass fallback.
        val workers = mapOf(
            CancelAndroidNotificationWorker::class.java to workerSubcomponent.cancelAndroidNotificationWorker,
            PostDeviceWorker::class.java to workerSubcomponent.postDeviceWorker,
            SendPressedNotificationOcularEventWorker::class.java to workerSubcomponent.sendPressedNotificationOcularEventWorker,
            PostShareThreadWorker::class.java to workerSubcomponent.postShareThreadWorker,
            PostVisitThreadWorker::class.java to workerSubcomponent.postVisitThreadWorker,
            PostDeviceAndPreferencesWorker::class.java to workerSubcomponent.postDeviceAndPreferencesWorker,
            PostActivityConfigurationWorker::class.java to workerSubcomponent.postActivityConfigurationWorker,
            PostUserAccountSettingsWorker::class.java to workerSubcomponent.postUserAccountSettingsWorker,
            SmileyDownloadWorker::class.java to workerSubcomponent.smileyDownloadWorker,
            AnalyticsEventTransmissionWorker::class.java to workerSubcomponent.analyticsEventTransmissionWorker,
        )

        // Class.forName throws for an unknown name and asSubclass throws for a class that is not a
        // ListenableWorker; neither is caught here, so such names do not reach the null return.
        // Example of the fallback below: if B is requested and only S extending B is registered,
        // workers[B] is null, B.isAssignableFrom(S) is true, and S's entry builds the worker.
        val clazz = Class.forName(workerClassName).asSubclass(ListenableWorker::class.java)

        // First try to find exact class match, if exists return with Provider of that class
        val workerProvider = workers[clazz] ?: workers.keys
            // If exact class match is not found, use the first registered class that is a subclass of it
            .firstOrNull { clazz.isAssignableFrom(it) }
            ?.let { workers[it] }

        return if (workerProvider != null) {
            // Any exception from building the worker is rethrown as a plain Exception with the
            // original as its cause.
            try {
                workerProvider.get()
            } catch (e: Exception) {
                throw Exception(e)
            }
        } else {
            // Reached when no registered worker matches the class or any of its subclasses; null
            // lets WorkManager's default factory create it.
            null
        }
    }
}
