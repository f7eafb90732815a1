/*
 * Declares the analytics tracking contract. It covers session control (start, pause, resume, end,
 * reset, timeout), consent and reporting switches, screen and event tracking, dispatch of pending
 * events, and a broad set of per-Activity hooks for lifecycle, visibility and dialogs. Only
 * signatures are given here, so any call order or threading rule comes from the implementing
 * class.
 */
package app.analytics3

import android.app.Activity

interface Tracker {

    fun clearData()

    fun flushEvents()
    fun resumeSession()
    fun startSession()
    fun pauseSession()
    fun endSession()
    fun optIn()
    fun optOut()
    fun enableReporting()
    fun disableReporting()
    /**
     * The timeout is passed as a Long count of milliseconds, as the parameter name states.
     */
    fun setSessionTimeout(sessionTimeoutMillis: Long)
    fun trackScreen(screenName: String)
    fun trackEvent(category: String, action: String)
    /**
     * Takes the same category and action pair as trackEvent, plus one extra label string.
     */
    fun trackEventWithLabel(
        category: String,
        action: String,
        label: String
    )
    fun startTracking()
    fun stopTracking()
    fun resetSession()
    fun enableDebugLogging()
    fun disableDebugLogging()
    fun clearUserProperties()
    fun dispatchPendingEvents()
    fun onActivityCreated(activity: Activity)
    fun onActivityStarted(activity: Activity)
    fun onActivityResumed(activity: Activity)
    fun onActivityPaused(activity: Activity)
    fun onActivityStopped(activity: Activity)
    fun onActivityDestroyed(activity: Activity)
    fun attachActivity(activity: Activity)
    fun detachActivity(activity: Activity)
    fun registerActivity(activity: Activity)
    fun unregisterActivity(activity: Activity)
    fun trackActivity(activity: Activity)
    fun showConsentDialog(activity: Activity)
    fun showOptInDialog(activity: Activity)
    fun showOptOutDialog(activity: Activity)
    fun startActivitySession(activity: Activity)
    fun endActivitySession(activity: Activity)

    fun onActivitySaved(activity: Activity)
    fun onActivityViewed(activity: Activity)
    fun onActivityShown(activity: Activity)
    fun onActivityFocused(activity: Activity)
    fun onActivityEntered(activity: Activity)
    fun onActivityBlurred(activity: Activity)
    fun onActivityLeft(activity: Activity)
    fun onActivityHidden(activity: Activity)
    fun prepare()
    fun reset()
    fun refresh()
    fun sync()
    /**
     * Called by the search screens' analytics helper.
     */
    fun onActivityExited(activity: Activity)
    fun onActivityLoaded(activity: Activity)
    fun identify()
    fun shutdown()
}
