/*
 * Login confirmation screen. It hands the shared confirmation base its layout, the title and image
 * URL read from the screen data, and an image transformation taken from a field filled outside
 * this class. The base then inflates the layout and loads the image, and the submitted form
 * carries only the screen id.
 */
package com.pelnono.presentation.mssu.fragment

import android.content.Context
import com.pelnono.presentation.mssu.model.LoginConfirmationScreen
import app.badge.inject
import lib.common.domain.mssu.form.FormData
import lib.common.presentation.R
import lib.common.presentation.image.TransformationFactory

class LoginConfirmationFragment :
    LoginSignupConfirmationMssuFragment<LoginConfirmationScreen>() {

    override val screenName = SCREEN_NAME

    /**
     * This is lateinit and is never assigned here, so it must be set before the base reads
     * transformationFactory in onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var injectedTransformationFactoryBridge: TransformationFactory

    override val transformationFactory: TransformationFactory
        get() = injectedTransformationFactoryBridge

    override val layoutResId = R.layout.fragment_mssu_login_confirmation

    override fun onAttach(context: Context) {
        // inject() runs before super.onAttach, so it comes ahead of every later lifecycle step.
        inject()
        super.onAttach(context)
    }

    /**
     * Both getters return null when screenData is null; the title then stays empty and Glide falls
     * back to the placeholder.
     */
    override fun getImageUrl(data: LoginConfirmationScreen?) = data?.imageUrl

    override fun getTitle(data: LoginConfirmationScreen?) = data?.title

    override fun buildFormData() = FormData(screenId = SCREEN_NAME)

    companion object {
        private const val SCREEN_NAME = "login_confirmation"
    }

}
