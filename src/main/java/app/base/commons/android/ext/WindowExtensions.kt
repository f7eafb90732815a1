package app.base.commons.android.ext

import android.app.Activity
import android.view.WindowManager

/**
 * Lets the window shrink above the soft keyboard, so a screen's bottom button stays reachable
 * while a field is being typed in.
 */
fun configureWindow(activity: Activity) {
    // The whole soft input mode is replaced, so any state flags set before are dropped.
    activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
}
