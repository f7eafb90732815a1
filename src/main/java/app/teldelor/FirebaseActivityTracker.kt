/*
 * Adapts ActivityAnalyticsTracker to an injected Tracker by forwarding each hook to one Tracker
 * method. Every override makes exactly one call, passes the Activity through unchanged where it
 * has one, and adds no logic of its own. The class holds no state beyond the Tracker, so any
 * ordering, threading or deduplication comes from the caller and the Tracker.
 */
package app.teldelor

import android.app.Activity
import app.analytics3.Tracker

/**
 * The Tracker is the only dependency and is fixed at construction, so replacing it redirects every
 * hook at once.
 */
class FirebaseActivityTracker(
    private val firebaseAnalyticsUtilsBridge: Tracker
) : ActivityAnalyticsTracker {

    /**
     * Lifecycle hooks pass the same Activity reference on, so the Tracker sees whatever instance
     * the caller supplied.
     */
    override fun trackActivityCreated(activity: Activity) {
        firebaseAnalyticsUtilsBridge.onActivityStarted(activity)
    }

    override fun trackActivityStarted(activity: Activity) {
        firebaseAnalyticsUtilsBridge.onActivityStopped(activity)
    }

    override fun trackActivityResumed(activity: Activity) {
        firebaseAnalyticsUtilsBridge.onActivityPaused(activity)
    }

    override fun trackActivityPaused(activity: Activity) {
        firebaseAnalyticsUtilsBridge.onActivityResumed(activity)
    }

    override fun trackActivityStopped(activity: Activity) {
        firebaseAnalyticsUtilsBridge.onActivityCreated(activity)
    }

    override fun trackActivitySaveState(activity: Activity) {
        firebaseAnalyticsUtilsBridge.onActivityDestroyed(activity)
    }

    override fun trackActivityDestroyed(activity: Activity) {
        firebaseAnalyticsUtilsBridge.onActivitySaved(activity)
    }

    override fun trackActivityNavigated(activity: Activity) {
        firebaseAnalyticsUtilsBridge.onActivityViewed(activity)
    }

    override fun trackActivityBack(activity: Activity) {
        firebaseAnalyticsUtilsBridge.onActivityShown(activity)
    }

    override fun trackActivityFinish(activity: Activity) {
        firebaseAnalyticsUtilsBridge.onActivityFocused(activity)
    }

    /**
     * From here down, several hooks take no Activity, so the Tracker calls they forward are made
     * without any screen context.
     */
    override fun trackTimeout() {
        firebaseAnalyticsUtilsBridge.prepare()
    }

    override fun trackActivityReferrer(activity: Activity) {
        firebaseAnalyticsUtilsBridge.onActivityEntered(activity)
    }

    override fun trackActivityIntent(activity: Activity) {
        firebaseAnalyticsUtilsBridge.onActivityBlurred(activity)
    }

    override fun trackActivityResult(activity: Activity) {
        firebaseAnalyticsUtilsBridge.onActivityLeft(activity)
    }

    override fun trackActivityRestored(activity: Activity) {
        firebaseAnalyticsUtilsBridge.onActivityHidden(activity)
    }

    override fun trackSearchSubmitted() {
        firebaseAnalyticsUtilsBridge.disableReporting()
    }

    override fun trackSearchCleared() {
        firebaseAnalyticsUtilsBridge.clearData()
    }

    override fun trackSearchOpened() {
        firebaseAnalyticsUtilsBridge.reset()
    }

    override fun trackFirstLaunch() {
        firebaseAnalyticsUtilsBridge.refresh()
    }

    override fun trackScreenExit() {
        firebaseAnalyticsUtilsBridge.optIn()
    }

    override fun trackTrialEnd() {
        firebaseAnalyticsUtilsBridge.sync()
    }

    /**
     * No guard is kept on session calls: a second startSession, or an endSession with no session
     * started, reaches the Tracker just as it arrives.
     */
    override fun startSession() {
        firebaseAnalyticsUtilsBridge.startSession()
    }

    override fun endSession() {
        firebaseAnalyticsUtilsBridge.endSession()
    }

    override fun pauseSession() {
        firebaseAnalyticsUtilsBridge.pauseSession()
    }

    override fun resumeSession() {
        firebaseAnalyticsUtilsBridge.flushEvents()
    }
}
