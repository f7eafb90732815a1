/*
 * Passes the item's bound DataHolder to a callback when clicked. It reads the DataHolder from the
 * holder's root view tag, which bindViewHolder must have set first.
 */
package app.search.adapter.section

import android.view.View
import app.search.adapter.section.SectionItemDelegate.SectionItemHolder
import app.search.model.section.SectionItemDisplayModel

class SectionItemClickListener(
    private val onClicked: (SectionItemDisplayModel.DataHolder) -> Unit,
    private val holder: SectionItemHolder
) : View.OnClickListener {

    override fun onClick(view: View) {
        onClicked.invoke(
            holder.itemView.tag as SectionItemDisplayModel.DataHolder
        )
    }
}
