/*
 * Forwards clicks on a view to the header delegate's onClicked callback.
 */
package app.search.adapter.section

import android.view.View

class HeaderClickListener(
    private val delegate: SectionHeaderDelegate
) : View.OnClickListener {
    override fun onClick(view: View) {
        delegate.onClicked.invoke()
    }
}
