/*
 * Exposes one Provider for each of ten background workers, so all of those worker types can be
 * reached from a single object. The object is created through its nested Builder. withParameters
 * supplies a WorkerParameters value, and build then returns the finished subcomponent whose
 * providers callers use.
 */
package app.di.binding

import androidx.work.WorkerParameters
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
import javax.inject.Provider

interface WorkerSubcomponent {

	val cancelAndroidNotificationWorker: Provider<CancelAndroidNotificationWorker>
	val postDeviceWorker: Provider<PostDeviceWorker>
	val sendPressedNotificationOcularEventWorker: Provider<SendPressedNotificationOcularEventWorker>
	val postShareThreadWorker: Provider<PostShareThreadWorker>
	val postVisitThreadWorker: Provider<PostVisitThreadWorker>
	val postDeviceAndPreferencesWorker: Provider<PostDeviceAndPreferencesWorker>
	val postActivityConfigurationWorker: Provider<PostActivityConfigurationWorker>
	val postUserAccountSettingsWorker: Provider<PostUserAccountSettingsWorker>
	val smileyDownloadWorker: Provider<SmileyDownloadWorker>
	val analyticsEventTransmissionWorker: Provider<AnalyticsEventTransmissionWorker>

	/**
	 * withParameters returns the builder itself, so the parameters and the build call can be
	 * chained in one expression.
	 */
	interface Builder {

		fun withParameters(param: WorkerParameters): WorkerSubcomponent.Builder

		// Returns the subcomponent whose ten providers are declared above.
		fun build(): WorkerSubcomponent
	}

}
