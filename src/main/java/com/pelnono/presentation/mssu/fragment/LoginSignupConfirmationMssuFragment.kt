/*
 * Base for the login and signup confirmation screens. Subclasses supply the layout id, title,
 * image URL and image transformation. onCreateView inflates the layout, and onViewCreated sets the
 * title and loads the image with Glide. The layout must contain the fragment_mssu_text_title and
 * fragment_mssu_image views.
 */
package com.pelnono.presentation.mssu.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.pelnono.presentation.mssu.model.ScreenData
import lib.common.presentation.R
import lib.common.presentation.image.TransformationFactory

abstract class LoginSignupConfirmationMssuFragment<T : ScreenData> :
    MssuFragment<T>() {

    /**
     * Read in onCreateView, so it must be valid before the view is created.
     */
    abstract val layoutResId: Int

    abstract fun getImageUrl(data: T?): String?

    abstract fun getTitle(data: T?): String?

    abstract val transformationFactory: TransformationFactory

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(layoutResId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.fragment_mssu_text_title).text = getTitle(screenData)

        // requireContext throws if the fragment is detached; here a view already exists.
        val context = requireContext()
        // The subclass transformation is applied to the loaded image, and the placeholder shows
        // while loading or when the URL is null.
        val requestOptions = RequestOptions()
            .transform(transformationFactory.createTransformation(context))
            .placeholder(R.drawable.placeholder_user_circle_96dp)

        // Glide.with(this) ties the request to this fragment's lifecycle, so loading stops when
        // the fragment is destroyed.
        Glide.with(this)
            .load(getImageUrl(screenData))
            .apply(requestOptions)
            .into(view.findViewById<ImageView>(R.id.fragment_mssu_image))
    }

    override fun setInputsEnabled(enabled: Boolean) {
        // Nothing to set
    }
}
