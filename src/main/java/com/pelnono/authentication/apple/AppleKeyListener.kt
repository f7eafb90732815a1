/*
 * Handles the back key in SiwaActivity's dialog, stepping back through the web view's history when
 * it can and otherwise dismissing the dialog.
 */
package com.pelnono.authentication.apple

import android.content.DialogInterface
import android.view.KeyEvent

internal class AppleKeyListener(
    private val activity: SiwaActivity,
    loginUrl: String
) : DialogInterface.OnKeyListener {

    override fun onKey(dialogInterface: DialogInterface, keyCode: Int, keyEvent: KeyEvent): Boolean {
        if (keyEvent.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            // This will only trigger a dismiss if there's no history to traverse
            if (activity.webView.canGoBack()) {
                activity.webView.goBack()
            } else {
                dialogInterface.dismiss()
            }
        }
        // Every key event is consumed, including a back key-down, so the dialog's own key handling
        // never runs.
        return true
    }
}
