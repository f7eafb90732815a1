/*
 * Sends the clicked row's tag, set to its DataHolder at bind time, to the delegate's onClicked
 * callback.
 */
package app.search.adapter.section

import android.view.View
import app.search.model.section.SectionItemDisplayModel

class SectionItemViewClickListener(
    private val delegate: SectionItemDelegate
) : View.OnClickListener {

    override fun onClick(view: View) {
        delegate.onClicked(
            view.tag as SectionItemDisplayModel.DataHolder
        )
    }
}
