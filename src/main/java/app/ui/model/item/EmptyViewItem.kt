package app.ui.model.item

import app.R
import app.display.model.ButtonDisplayModel
import app.display.model.ImageModel
import app.display.model.ImageRes
import app.display.model.StringRes
import app.display.model.TextModel

/**
 * A list's placeholder row: an image, a title, an optional subtitle and an optional action button,
 * shown in place of the content while it loads, when there is none or when loading failed.
 */
open class EmptyViewItem(
    val image: ImageModel,
    val title: TextModel,
    val subtitle: TextModel? = null,
    val action: ButtonDisplayModel? = null
) : ModelItem {

    /**
     * One shared instance, so every loading placeholder is equal to the last.
     */
    object LoadingItem : EmptyViewItem(
        ImageRes(R.drawable.ic_emptyview_loading),
        StringRes(R.string.empty_title_loading)
    )

    /**
     * Same fields as NoContentItem, but the class differs, so the two never compare equal.
     */
    class ContentItem(image: ImageModel, title: TextModel, subtitle: TextModel? = null) :
        EmptyViewItem(image, title, subtitle)

    class NoContentItem(image: ImageModel, title: TextModel, subtitle: TextModel? = null) :
        EmptyViewItem(image, title, subtitle)

    /**
     * Defaults give the generic error image and title.
     */
    class ErrorItem(
        image: ImageModel = ImageRes(R.drawable.ic_emptyview_embarrassed),
        title: TextModel = StringRes(R.string.empty_title_error),
        subtitle: TextModel? = null
    ) : EmptyViewItem(image, title, subtitle)

    /**
     * A list shows one placeholder at a time, so the kind of placeholder is its id.
     */
    override val id: Long
        get() = javaClass.name.hashCode().toLong()

    /**
     * Content equality is full equality here.
     */
    override fun isEqualTo(other: Any?) = this == other

    override fun equals(other: Any?): Boolean {
        // The class takes part, so subclasses with equal fields still differ.
        return other is EmptyViewItem && other.javaClass == javaClass && other.image == image &&
            other.title == title && other.subtitle == subtitle && other.action == action
    }

    override fun hashCode(): Int {
        // Hashes exactly the fields equals compares.
        return listOf(javaClass, image, title, subtitle, action).hashCode()
    }
}
