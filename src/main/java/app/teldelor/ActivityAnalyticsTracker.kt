/*
 * Declares the hooks a tracker receives for activity lifecycle and navigation steps, search
 * actions, launch and trial events, and session control. Hooks tied to a screen take its Activity,
 * while the others take nothing and carry no screen context.
 */
package app.teldelor

import android.app.Activity

interface ActivityAnalyticsTracker {

    fun trackActivityCreated(activity: Activity)
    fun trackActivityStarted(activity: Activity)
    fun trackActivityResumed(activity: Activity)
    fun trackActivityPaused(activity: Activity)
    fun trackActivityStopped(activity: Activity)
    fun trackActivitySaveState(activity: Activity)
    fun trackActivityDestroyed(activity: Activity)

    fun trackActivityNavigated(activity: Activity)
    fun trackActivityBack(activity: Activity)
    fun trackActivityFinish(activity: Activity)

    fun trackTimeout()

    fun trackActivityReferrer(activity: Activity)
    fun trackActivityIntent(activity: Activity)
    fun trackActivityResult(activity: Activity)
    fun trackActivityRestored(activity: Activity)

    fun trackSearchSubmitted()
    fun trackSearchCleared()
    fun trackSearchOpened()

    fun trackFirstLaunch()
    fun trackScreenExit()
    fun trackTrialEnd()

    /**
     * The interface sets no order for the session calls, so any pairing of start and end is left
     * to callers.
     */
    fun startSession()
    fun endSession()
    fun pauseSession()
    fun resumeSession()
}
