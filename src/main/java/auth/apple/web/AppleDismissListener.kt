package auth.apple.web

import android.app.Activity
import android.content.DialogInterface
import com.pelnono.authentication.apple.SiwaActivity

internal class AppleDismissListener(
    private val activity: SiwaActivity,
    loginUrl: String
) : DialogInterface.OnDismissListener {

    /**
     * Closing the dialog any way counts as a cancelled sign-in.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }
}
