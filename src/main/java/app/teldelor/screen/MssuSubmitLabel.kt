/*
 * Bottom button text, end icon and visibility. By default there is no text, a transparent icon,
 * and the button is GONE.
 */
package app.teldelor.screen

import android.view.View
import app.resource.DrawableRes

data class MssuSubmitLabel(
        val bottomButtonText: String? = null,
        val bottomButtonEndDrawable: Int = DrawableRes.transparent_square_24dp,
        val bottomButtonVisibility: Int = View.GONE
)
