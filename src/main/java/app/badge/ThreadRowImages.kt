@file:JvmName("CoroutineUtilsKt")
@file:JvmMultifileClass

package app.badge

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.preisjaeger.R
import app.thread.image.transform.ColorFilterTransformation
import app.thread.image.transform.ColorRingTransformation

// region Thread rows

/**
 * A thread row's avatar: cropped to a circle, and faded with the expired filter when [expired].
 */
fun createAvatarTransformation(context: Context, expired: Boolean): Transformation<Bitmap> =
    if (expired) {
        // The filter runs on the bitmap after it has been cropped to a circle.
        MultiTransformation(CircleCrop(), ColorFilterTransformation(context, R.color.deal_thread_expired_filter))
    } else {
        CircleCrop()
    }

/**
 * Whether a thread or comment was posted from one of the apps (its "origin" field).
 */
fun isMobileOrigin(origin: String?): Boolean = origin == "android" || origin == "ios"

/**
 * The placeholder drawable of a thread image [sizeDp] wide: the default one up to 56dp, else a
 * deal's (thread type 1) or a voucher's (thread type 2) picture.
 */
fun getPlaceholderResource(sizeDp: Int, threadType: Long): Int = when {
    // The bound is inclusive: 56dp still takes the default placeholder.
    sizeDp <= 56 -> R.drawable.placeholder_default_56dp
    // Every type other than 2 falls through to the deal picture.
    threadType == 2L -> R.drawable.ic_placeholder_voucher_min196dp
    else -> R.drawable.ic_placeholder_deal_min196dp
}

// endregion
