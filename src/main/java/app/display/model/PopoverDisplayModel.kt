/*
 * Describes popover content as a success or error variant, each with a default icon and label
 * while the caller supplies the message; the error variant also defaults its title.
 */
package app.display.model

import app.resource.DrawableRes
import app.resource.ErrorStringIds
import app.resource.StringIds

/**
 * Display model for popover information.
 */
sealed class PopoverDisplayModel {
    abstract val message: TextModel
    abstract val title: TextModel
    abstract val icon: ImageModel

    /**
     * Resource id of the popover's label.
     */
    abstract val labelResId: Int

    class SuccessPopoverDisplayModel(
        override val title: TextModel,
        override val message: TextModel,
        override val icon: ImageModel = ImageRes(DrawableRes.ic_mascot_thumbs_up_48dp),
        override val labelResId: Int = StringIds.popover_success,
    ) : PopoverDisplayModel()

    /**
     * Only message is required, so an error popover can be built from a message alone.
     */
    class ErrorPopoverDisplayModel(
        override val title: TextModel = StringRes(resId = ErrorStringIds.popover_error),
        override val message: TextModel,
        override val icon: ImageModel = ImageRes(DrawableRes.ic_mascot_oops_48dp),
        override val labelResId: Int = StringIds.popover_error,
    ) : PopoverDisplayModel()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        /**
         * Comparing runtime classes keeps a success popover from equaling an error popover with
         * identical text and icon.
         */
        if (javaClass != other?.javaClass) return false

        other as PopoverDisplayModel

        /**
         * labelResId is left out, so popovers differing only in label compare equal.
         */
        if (title != other.title) return false
        if (message != other.message) return false
        if (icon != other.icon) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same three fields equals compares, so equal popovers get equal hashes.
        var result = title.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + icon.hashCode()
        return result
    }
}
