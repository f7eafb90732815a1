@file:JvmName("CoroutineUtilsKt")
@file:JvmMultifileClass

package app.badge

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop

// region Image transformations

/**
 * The transformation of a user's avatar: cropped to a circle.
 */
fun userImageTransformation(context: Context): Transformation<Bitmap> = CircleCrop()

fun avatarTransformation(context: Context): Transformation<Bitmap> = userImageTransformation(context)

fun createImageTransform(context: Context): Transformation<Bitmap> = userImageTransformation(context)

// endregion
