package app.display.model

/**
 * Base class for all image models.
 */
sealed class ImageModel {
    /**
     * Null means the image is shown without any transformation.
     */
    abstract val transformation: ImageTransformation?
}
