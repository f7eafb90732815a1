@file:JvmName("CoroutineUtilsKt")
@file:JvmMultifileClass

package app.badge

import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * Opens the card of the prize that a task's answer announced ("arg:prize_identifier"): the
 * screens' MascotcardActivity, named by class so the fragment bases don't wait for its fragment.
 */
fun handlePrize(fragment: Fragment, prizeId: Long) {
    // A fragment that is not attached has no context, and then nothing opens.
    val context = fragment.context ?: return
    // The class is named by a string, so a wrong name fails only when startActivity runs
    // (ActivityNotFoundException).
    val intent = Intent().setClassName(context, "com.pelnono.apps.android.app.activity.MascotcardActivity")
    intent.putExtra("com.preisjaeger.extra:prize_id", prizeId)
    context.startActivity(intent)
}
