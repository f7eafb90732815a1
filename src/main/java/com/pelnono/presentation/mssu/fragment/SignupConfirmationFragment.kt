/*
 * Final sign-up screen. Its transformation factory is injected in onAttach, and it gives the base
 * class the title and submit text taken from a SignupConfirmationScreen. Once the view exists it
 * fills two section texts. On a first creation, and only when the screen data asks for it, it
 * shows a popover over the activity's content view with an envelope icon and the email validation
 * strings. The form it submits carries only the screen name, and it has no inputs to disable.
 */
package com.pelnono.presentation.mssu.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.pelnono.presentation.mssu.model.ScreenData
import com.pelnono.presentation.mssu.model.SignupConfirmationScreen
import app.core.common.platform.util.FragmentHelper
import app.core.domain.form.entity.FormData
import app.core.widget.Popover
import app.core.presentation.R
import app.core.presentation.transformation.TransformationFactory
import javax.inject.Inject

class SignupConfirmationFragment : LoginSignupConfirmationMssuFragment() {

    companion object

    /**
     * The screen's layout, which the base class inflates; it holds the title and image it looks up.
     */
    override val layoutResId: Int = R.layout.fragment_mssu_signup_confirmation

    /**
     * Returns the injected field, so calling it before onAttach has run the injection throws
     * because the field is lateinit.
     */
    override fun getTransformationFactory(): TransformationFactory = injectedTransformationFactoryBridge

    @Inject
    lateinit var injectedTransformationFactoryBridge: TransformationFactory

    override val screenName: String = "sign_up_confirmation"

    /**
     * The nullable cast turns a null argument into a null title; a ScreenData of any other type
     * throws ClassCastException.
     */
    override fun getTitle(data: ScreenData?): String? = (data as SignupConfirmationScreen?)?.title

    override fun getSubmitText(data: ScreenData?): String? = (data as SignupConfirmationScreen?)?.submitText

    /**
     * No field values are sent; the submission is identified by the screen name alone.
     */
    override fun buildFormData(): FormData {
        return FormData(screenName)
    }

    override fun setInputsEnabled(enabled: Boolean) {
        // nothing to disable
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the factory field is already set when the
        // superclass attach runs.
        FragmentHelper.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (screenData as SignupConfirmationScreen?)?.apply {
            view.findViewById<TextView>(R.id.fragment_mssu_text_section_1).text = firstSectionText
            view.findViewById<TextView>(R.id.fragment_mssu_text_section_2).text = secondSectionText

            // savedInstanceState is null only on a first creation, so after a rotation or other
            // restore the popover is not shown again.
            if (savedInstanceState == null && showEmailValidationPopover) {
                val context = requireContext()
                // The popover is attached to the activity's content view rather than this
                // fragment's view, with slide-in and slide-out animations loaded from the same
                // context.
                Popover(D(),
                    enterAnimation = AnimationUtils.loadAnimation(context, R.anim.popover_slide_in_top),
                    exitAnimation = AnimationUtils.loadAnimation(context, R.anim.popover_slide_out_top))
                    .show(attachView = requireActivity().findViewById<ViewGroup>(android.R.id.content),
                        iconResourceId = R.drawable.ic_mascot_envelope_48dp,
                        titleResourceId = R.string.popover_email_validation_title,
                        messageResourceId = R.string.popover_email_validation_description,
                        backgroundColor = ContextCompat.getColor(context, R.color.popover_success),
                        visibilityDurationInSeconds = 48)
            }
        }
    }
}
