/*
 * Ends SiwaActivity with RESULT_CANCELED whenever its dialog is dismissed, so closing the dialog
 * reports a cancelled login.
 */
package com.pelnono.authentication.apple

import android.app.Activity
import android.content.DialogInterface

internal class AppleDismissListener(
    private val activity: SiwaActivity,
    loginUrl: String
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }
}
