package app.auth.providers

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Call order: start, then launch, then feed results to onActivityResult, then detach.
 */
interface LoginHandler {

    /**
     * Null until a login has succeeded.
     */
    fun getAuthCode(): String?

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    /**
     * Prepare the login flow and keep the callback for its outcome.
     * @param fragmentActivity the activity in which to the login flow is to start.
     * @param callback the callback to call for failures or successful completion.
     */
    fun start(fragmentActivity: FragmentActivity, callback: LoginCallback)

    /**
     * Start a new activity to handle user authorization. start() must be called
     * first.
     * @param fragment the fragment from which to start the authorization activity.
     */
    fun launch(fragment: Fragment)

    /**
     * Release what the login flow holds on to for the given activity.
     * @param fragmentActivity The activity to detach.
     */
    fun detach(fragmentActivity: FragmentActivity)

    /**
     * Interface to be called upon completion of login handler.
     */
    interface LoginCallback {
        /**
         * Called on successful completion of a login handler.
         */
        fun onSuccess()

        /**
         * Called on cancellation or error for a login handler.
         */
        fun onCancel()
    }
}
