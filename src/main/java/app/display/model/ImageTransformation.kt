package app.display.model

/**
 * Possible image transformations.
 */
enum class ImageTransformation {
    /**
     * Crops the image to a circle.
     */
    CROP_CIRCLE,
    /**
     * Squircle crop; the name carries its corner size.
     */
    CROP_SQUIRCLE_6DP,
}
