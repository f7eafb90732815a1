package app.lorlaza

import app.analytics.AnalyticsHelper
import app.analytics3.Tracker
import app.exploration.model.JsonPayload
import app.ocular.events.OcularEvent

/**
 * Sends the subscription changes to the tracker and the message url clicks as newsletter url
 * click events through the analytics helper.
 */
class FirebaseLorlazaAnalytics(
    private val firebaseAnalyticsUtilsBridge: Tracker,
    private val analyticsHelper: AnalyticsHelper
) : LorlazaAnalytics {

    /**
     * Both subscription changes go under the "lorlaza" category and differ only in the action.
     */
    override fun onStart() {
        firebaseAnalyticsUtilsBridge.trackEvent("lorlaza", "subscribe")
    }

    override fun onPause() {
        firebaseAnalyticsUtilsBridge.trackEvent("lorlaza", "unsubscribe")
    }

    override fun trackOnboardingCompleted() {
        firebaseAnalyticsUtilsBridge.trackEvent("lorlaza", "onboarding_completed")
    }

    /**
     * The payload is built with nothing set on it, so the message id and url are the event's only
     * data.
     */
    override suspend fun logEvent(url: String, messageId: String) {
        analyticsHelper.sendEvent(
            OcularEvent.LorlazaNewsletterUrlClick(JsonPayload.Builder().build(), messageId, url)
        )
    }
}
