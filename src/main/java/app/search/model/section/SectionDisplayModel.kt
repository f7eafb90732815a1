/*
 * Header row model; isEqualTo uses data-class equality, so all four fields, including analyticsId,
 * must match.
 */
package app.search.model.section

import app.ui.model.item.ModelItem

data class SectionDisplayModel(
    override val id: Long,
    val title: String,
    val analyticsId: String,
    val showHistoryButton: Boolean
) : ModelItem {

    override fun isEqualTo(other: Any?) = this == other
}
