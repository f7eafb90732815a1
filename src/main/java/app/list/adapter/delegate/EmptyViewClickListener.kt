/*
 * Forwards a click on the attached view to the button model's callback, ignoring which view was
 * clicked.
 */
package app.list.adapter.delegate

import android.view.View
import app.display.model.ButtonDisplayModel

class EmptyViewClickListener(val action: ButtonDisplayModel) : View.OnClickListener {

    override fun onClick(view: View?) {
        action.callback()
    }
}
