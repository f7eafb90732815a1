/*
 * Sends Tracker calls to Firebase Analytics through one private log method, which drops every
 * event unless both the consent and reporting flags are true. The flags are set only by the
 * opt-in/opt-out, reporting and tracking methods and by the buttons of the dialogs. Events with an
 * activity carry its simple class name under the activity parameter. Session and lifecycle calls
 * log an event and do no other work.
 */
package app.navigation.destination

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import app.analytics3.Tracker
import app.badge.MessageTarget
import app.badge.logDebug
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The app's Tracker on Firebase Analytics: each call is logged as an event of its own name (the
 * activity calls with the activity's class), while the user has opted in and reporting is on.
 */
class AndroidContextDataSource(context: Context) : Tracker {

    /**
     * FirebaseAnalytics.getInstance returns the shared instance for the context's app.
     */
    private val analytics = FirebaseAnalytics.getInstance(context)

    /**
     * Both gates start open, so events are logged until optOut, disableReporting or stopTracking
     * is called.
     */
    private var consent = true

    private var reporting = true

    /**
     * When true, each logged event is also written with its parameters to the debug log.
     */
    private var debugLogging = false

    private var sessionTimeoutMillis = 0L

    private fun log(event: String, params: Bundle? = null) {
        // Events blocked here are discarded, not queued, so turning the flags back on doesn't send
        // them later.
        if (consent && reporting) {
            analytics.logEvent(event, params)
            if (debugLogging) {
                logDebug(MessageTarget, "AndroidContextDataSource", "$event $params")
            }
        }
    }

    private fun log(event: String, activity: Activity) =
        log(event, Bundle().apply { putString("activity", activity.javaClass.simpleName) })

    private fun showDialog(activity: Activity, onAccept: () -> Unit, onRefuse: (() -> Unit)?) {
        // The dialog has only OK and Cancel. OK runs onAccept, Cancel runs onRefuse when given,
        // and closing it any other way runs neither.
        AlertDialog.Builder(activity)
            .setPositiveButton(android.R.string.ok) { _, _ -> onAccept() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> onRefuse?.invoke() }
            .show()
    }

    override fun clearData() = log("clear_data")

    override fun flushEvents() = log("flush_events")

    override fun resumeSession() = log("resume_session")

    override fun startSession() = log("start_session")

    override fun pauseSession() = log("pause_session")

    override fun endSession() = log("end_session")

    override fun optIn() {
        consent = true
    }

    override fun optOut() {
        consent = false
    }

    override fun enableReporting() {
        reporting = true
    }

    override fun disableReporting() {
        reporting = false
    }

    override fun setSessionTimeout(sessionTimeoutMillis: Long) {
        this.sessionTimeoutMillis = sessionTimeoutMillis
    }

    override fun trackScreen(screenName: String) = log("screen_view", Bundle().apply { putString("screen_name", screenName) })

    /**
     * The category becomes the event name and the action a parameter: trackEvent("lorlaza",
     * "subscribe") logs event "lorlaza" with action=subscribe.
     */
    override fun trackEvent(category: String, action: String) = log(category, Bundle().apply { putString("action", action) })

    override fun trackEventWithLabel(category: String, action: String, label: String) =
        log(category, Bundle().apply {
            putString("action", action)
            putString("label", label)
        })

    override fun startTracking() {
        // This sets the same flag as enableReporting, so either pair of calls can undo the other.
        reporting = true
    }

    override fun stopTracking() {
        reporting = false
    }

    override fun resetSession() = log("reset_session")

    override fun enableDebugLogging() {
        debugLogging = true
    }

    override fun disableDebugLogging() {
        debugLogging = false
    }

    override fun clearUserProperties() {
        // Only the user id is cleared, to null. Consent and reporting are left as they are.
        analytics.setUserId(null)
    }

    override fun dispatchPendingEvents() = log("dispatch_pending_events")

    override fun onActivityCreated(activity: Activity) = log("on_activity_created", activity)

    override fun onActivityStarted(activity: Activity) = log("on_activity_started", activity)

    override fun onActivityResumed(activity: Activity) = log("on_activity_resumed", activity)

    override fun onActivityPaused(activity: Activity) = log("on_activity_paused", activity)

    override fun onActivityStopped(activity: Activity) = log("on_activity_stopped", activity)

    override fun onActivityDestroyed(activity: Activity) = log("on_activity_destroyed", activity)

    override fun attachActivity(activity: Activity) = log("attach_activity", activity)

    override fun detachActivity(activity: Activity) = log("detach_activity", activity)

    override fun registerActivity(activity: Activity) = log("register_activity", activity)

    override fun unregisterActivity(activity: Activity) = log("unregister_activity", activity)

    override fun trackActivity(activity: Activity) = log("track_activity", activity)

    /**
     * Cancel in this dialog calls optOut, while the two dialogs below leave consent unchanged on
     * Cancel.
     */
    override fun showConsentDialog(activity: Activity) = showDialog(activity, { optIn() }, { optOut() })

    override fun showOptInDialog(activity: Activity) = showDialog(activity, { optIn() }, null)

    /**
     * OK in this dialog withdraws consent, which stops every later event until optIn.
     */
    override fun showOptOutDialog(activity: Activity) = showDialog(activity, { optOut() }, null)

    override fun startActivitySession(activity: Activity) = log("start_activity_session", activity)

    override fun endActivitySession(activity: Activity) = log("end_activity_session", activity)

    override fun onActivitySaved(activity: Activity) = log("on_activity_saved", activity)

    override fun onActivityViewed(activity: Activity) = log("on_activity_viewed", activity)

    override fun onActivityShown(activity: Activity) = log("on_activity_shown", activity)

    override fun onActivityFocused(activity: Activity) = log("on_activity_focused", activity)

    override fun onActivityEntered(activity: Activity) = log("on_activity_entered", activity)

    override fun onActivityBlurred(activity: Activity) = log("on_activity_blurred", activity)

    override fun onActivityLeft(activity: Activity) = log("on_activity_left", activity)

    override fun onActivityHidden(activity: Activity) = log("on_activity_hidden", activity)

    override fun onActivityExited(activity: Activity) = log("on_activity_exited", activity)

    override fun onActivityLoaded(activity: Activity) = log("on_activity_loaded", activity)

    override fun prepare() = log("prepare")

    override fun reset() = log("reset")

    override fun refresh() = log("refresh")

    override fun sync() = log("sync")

    override fun identify() = log("identify")

    override fun shutdown() = log("shutdown")
}
