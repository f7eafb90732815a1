package app.display.model

import android.content.Context

/**
 * Base class for all text models.
 */
sealed class TextModel {

    /**
     * The text to show: a resource's string read through the context, a literal as it is.
     */
    fun resolve(context: Context): CharSequence = when (this) {
        is StringRes -> context.getString(resId)
        is StringLiteral -> string
        is EmptyText -> ""
    }
}
