package app.display.model

/**
 * Display model for an image resource.
 */
data class ImageRes(
    val resId: Int,
    override val transformation: ImageTransformation? = null,
    val tintColor: Int? = null,
) : ImageModel()
