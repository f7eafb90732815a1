/*
 * Adapts the SearchNavigator calls onto a Tracker, and each method forwards straight to one
 * Tracker call with its activity, screen name or category and action strings unchanged.
 * openSearchResults is the only method that does more: it also sends a prebuilt ocular event
 * through AnalyticsHelper when a log hash is given.
 */
package app.search

import app.analytics.AnalyticsHelper
import app.ocular.events.OcularEvent
import android.app.Activity
import app.analytics3.Tracker
import app.exploration.model.JsonPayload

class SearchSuggestionsAnalyticsHelperImpl(
    private val firebaseAnalyticsUtilsBridge: Tracker,
    private val analyticsHelper: AnalyticsHelper
) : SearchNavigator {

    override suspend fun navigateToSearch(activity: Activity) {
        firebaseAnalyticsUtilsBridge.onActivityExited(activity)
    }

    override suspend fun navigateBack(activity: Activity) {
        firebaseAnalyticsUtilsBridge.onActivityLoaded(activity)
    }

    override suspend fun openSearchHistoryItem(screenName: String) {
        firebaseAnalyticsUtilsBridge.trackScreen(screenName)
    }

    override suspend fun closeSearch() {
        firebaseAnalyticsUtilsBridge.identify()
    }

    override suspend fun openSearchResults(screenName: String, category: String, action: String, label: String, logHash: String?) {
        firebaseAnalyticsUtilsBridge.trackEventWithLabel(category, action, label)
        // A null or empty hash skips the second event, so only the Tracker event is recorded;
        // otherwise the screen name goes into a JSON payload under screen_name.
        if (!logHash.isNullOrEmpty()) {
            val payload = JsonPayload.Builder().put("screen_name", screenName).build()
            analyticsHelper.sendEvent(
                OcularEvent.PrebuiltEvent(payload, logHash)
            )
        }
    }

    override suspend fun openSearchHome() {
        firebaseAnalyticsUtilsBridge.shutdown()
    }

    override suspend fun openSearchSuggestion(category: String, action: String) {
        firebaseAnalyticsUtilsBridge.trackEvent(category, action)
    }
}
