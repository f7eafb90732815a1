@file:JvmName("CoroutineUtilsKt")
@file:JvmMultifileClass

package app.badge

import android.content.Context
import android.graphics.Bitmap
import app.thread.image.transform.ColorRingTransformation
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop

// region Image transformations

/**
 * The transformation of a user's avatar: cropped to a circle.
 */
fun userImageTransformation(context: Context): Transformation<Bitmap> = CircleCrop()

/**
 * Gives the same circle crop as userImageTransformation.
 */
fun avatarTransformation(context: Context): Transformation<Bitmap> = userImageTransformation(context)

/**
 * Gives the same circle crop as userImageTransformation.
 */
fun createImageTransform(context: Context): Transformation<Bitmap> = userImageTransformation(context)

/**
 * An avatar in a circle with the app's coloured ring of [ringThickness] pixels around it; the
 * image is cropped square first, so the circle is centred on it.
 */
fun createRingTransformation(context: Context, ringThickness: Int): Transformation<Bitmap> =
    MultiTransformation(CenterCrop(), ColorRingTransformation(context, ringThickness))

// endregion
