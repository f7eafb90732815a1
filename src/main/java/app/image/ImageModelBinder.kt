/*
 * Turns an ImageModel into a Glide request and loads it into an ImageView. Resource images are
 * loaded as a drawable and tinted when a tint colour is set, URL images get an optional
 * placeholder, and an optional transformation is applied before the request starts.
 */
package app.image

import android.widget.ImageView
import app.display.model.ImageModel
import app.display.model.ImageRes
import app.display.model.ImageTransformation
import app.display.model.ImageUrl
import app.badge.BitmapLoader
import app.resource.R
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CircleCrop

class ImageModelBinder(
    private val requestManager: RequestManager,
    private val transformationFactory: BitmapLoader,
) : ImageBinder {

    override fun bind(imageModel: ImageModel, imageView: ImageView) {
        val context = imageView.context

        val requestBuilder = when (imageModel) {
            is ImageRes -> {
                val drawable = context.getDrawable(imageModel.resId)

                imageModel.tintColor?.let {
                    // tintColor is a colour resource id, resolved through the view's context; a
                    // missing drawable skips the tint.
                    drawable?.setTint(context.getColor(it))
                }

                requestManager.load(drawable)
            }
            is ImageUrl -> {
                val ret = requestManager.load(imageModel.url)

                imageModel.placeholder?.let { ret.placeholder(it) }

                ret
            }
        }

        imageModel.transformation?.let {
            val transformation = when (it) {
                ImageTransformation.CROP_CIRCLE -> CircleCrop()
                // The 6dp squircle uses whatever transformationFactory.loadBitmap returns for the
                // 6dp corner-radius dimension.
                ImageTransformation.CROP_SQUIRCLE_6DP -> {
                    transformationFactory.loadBitmap(
                        context,
                        R.dimen.image_corner_radius_6dp,
                    )
                }
            }

            requestBuilder.transform(transformation)
        }

        requestBuilder.into(imageView)
    }

    /**
     * Keeps the BitmapLoader so that callers supply only a RequestManager for each binder.
     */
    class Factory(
        private val transformationFactory: BitmapLoader,
    ) {

        fun create(requestManager: RequestManager): ImageModelBinder =
            ImageModelBinder(requestManager, transformationFactory)
    }
}
