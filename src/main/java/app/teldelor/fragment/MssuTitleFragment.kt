/*
 * Base for screens with a title and a fixed icon. onViewCreated binds the title view for
 * subclasses and sets the image view's background to the subclass's iconResId.
 */
package app.teldelor.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.resource.ViewIds
import com.pelnono.presentation.mssu.model.ScreenData

internal abstract class MssuTitleFragment<out T : ScreenData> : BaseMssuFragment<T>() {

    protected lateinit var titleView: TextView

    protected abstract val iconResId: Int

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        titleView = view.findViewById(ViewIds.fragment_mssu_text_title)
        view.findViewById<ImageView>(ViewIds.fragment_mssu_image).setBackgroundResource(iconResId)
    }

}
