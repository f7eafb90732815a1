package app.display.model

/**
 * Display model for an image url.
 */
data class ImageUrl(
    val url: String?,
    override val transformation: ImageTransformation? = null,
    val placeholder: Int? = null,
) : ImageModel()
