/*
 * Loads an ImageModel's image into the given ImageView.
 */
package app.image

import android.widget.ImageView
import app.display.model.ImageModel

interface ImageBinder {
    fun bind(imageModel: ImageModel, imageView: ImageView)
}
