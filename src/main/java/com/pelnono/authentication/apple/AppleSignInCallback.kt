/*
 * Turns the web client's outcome into SiwaActivity's result and finishes the activity either way.
 * Success gives RESULT_OK with the code under the extra that WebLoginHandler reads, and a cancel
 * gives RESULT_CANCELED.
 */
package com.pelnono.authentication.apple

import android.app.Activity
import android.content.Intent

internal class AppleSignInCallback(
    private val activity: SiwaActivity,
    loginUrl: String
) : AppleSignInWebClient.AppleSignInListener {

    override fun onSuccess(authenticationCode: String) {
        val result = Intent()
        result.putExtra("com.pelnono.authentication.extra:authentication_code", authenticationCode)
        activity.setResult(Activity.RESULT_OK, result)
        activity.finish()
    }

    override fun onCancel() {
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }
}
