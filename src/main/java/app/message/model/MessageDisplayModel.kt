/*
 * Display item for a message. isEqualTo relies on data class equality over all four properties.
 */
package app.message.model

import android.text.Spanned
import app.ui.model.item.ModelItem

data class MessageDisplayModel(
    override val id: Long,
    val analyticsId: String,
    val dateInMillis: Long,
    val text: Spanned,
) : ModelItem {

    override fun isEqualTo(other: Any?): Boolean = this == other
}
