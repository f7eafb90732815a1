/*
 * Base for screens that show a title and a remote avatar image loaded with Glide. Subclasses
 * supply the layout, the BitmapLoader and two functions that pull the title and image URL out of
 * screenData. onViewCreated applies all of them once the layout is inflated.
 */
package app.teldelor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.resource.DrawableRes
import app.resource.ViewIds
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.pelnono.presentation.mssu.model.ScreenData
import app.badge.BitmapLoader

internal abstract class MssuAvatarFragment<out T : ScreenData> : BaseMssuFragment<T>() {

    protected abstract val layoutResId: Int

    protected abstract fun getImageUrl(data: @UnsafeVariance T?): String?
    protected abstract fun getTitle(data: @UnsafeVariance T?): String?

    protected abstract val transformationFactoryBridge: BitmapLoader

    /**
     * Avatar screens have no controls to disable, so loading state is ignored.
     */
    override fun setLoading(loading: Boolean) {
        // no-op
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            layoutResId,
            container,
            false,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(ViewIds.fragment_mssu_text_title).text = getTitle(screenData)

        // The loader's result is used as the Glide transformation for the avatar, and the circle
        // placeholder is shown while the image loads.
        val options = RequestOptions()
            .transform(transformationFactoryBridge.loadBitmap(requireContext()))
            .placeholder(DrawableRes.placeholder_user_circle_96dp)

        // Passing the fragment to with ties the request to the fragment's lifecycle, so Glide
        // pauses and clears it along with the fragment.
        Glide
            .with(this)
            .load(getImageUrl(screenData))
            .apply(options)
            .into(view.findViewById<ImageView>(ViewIds.fragment_mssu_image))
    }

}
