/*
 * Item row model that pairs display fields with a DataHolder, which the click listeners hand back
 * to callers.
 */
package app.search.model.section

import app.display.model.ImageModel
import app.ui.model.item.ModelItem
import com.pelnono.presentation.model.Destination

data class SectionItemDisplayModel(
    override val id: Long,
    val title: String,
    val image: ImageModel,
    val showDeleteButton: Boolean,
    val deleteButtonEnabled: Boolean,
    val dataHolder: DataHolder
) : ModelItem {

    /**
     * Compares only id, title and image, so two models that differ only in the delete-button flags
     * or dataHolder report as equal.
     */
    override fun isEqualTo(other: Any?): Boolean {
        if (this === other)
            return true

        if (other == null || javaClass != other.javaClass)
            return false

        other as SectionItemDisplayModel

        if (id != other.id)
            return false

        if (title != other.title)
            return false

        if (image != other.image)
            return false

        return true
    }

    /**
     * Payload passed to click callbacks; as a data class it compares by all five fields, and
     * analyticsOnClickEventHash may be null.
     */
    data class DataHolder(
        val destination: Destination,
        val itemId: String,
        val itemTitle: String,
        val sectionAnalyticsId: String,
        val analyticsOnClickEventHash: String?
    )
}
