/*
 * Shows the signup confirmation screen: a title and avatar handled by MssuAvatarFragment, two text
 * sections, and optionally a popover asking the user to validate their email. The BitmapLoader is
 * field-injected in onAttach and handed to the base class through transformationFactoryBridge,
 * which uses it to transform the avatar. Screen data arrives under the same argument key that the
 * base class reads in onCreate.
 */
package app.teldelor.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.auth.flow.model.ScreenUserInput
import app.badge.inject
import app.popover.AutoDismissPopover
import app.resource.AnimationRes
import app.resource.DrawableRes
import app.resource.ErrorStringIds
import app.resource.LayoutResources
import app.resource.StringIds
import app.resource.ViewIds
import com.pelnono.presentation.mssu.model.SignupConfirmationScreen
import javax.inject.Inject
import app.badge.BitmapLoader

internal class SignupConfirmationFragment : MssuAvatarFragment<SignupConfirmationScreen>() {

    @Inject
    lateinit var injectedTransformationFactoryBridge: BitmapLoader

    override val screenName: String
        get() = SCREEN_NAME

    override val layoutResId = LayoutResources.fragment_mssu_signup_confirmation

    override val transformationFactoryBridge: BitmapLoader
        get() = injectedTransformationFactoryBridge

    override fun buildAnalytics(): ScreenUserInput {
        return ScreenUserInput(SCREEN_NAME)
    }

    override fun getImageUrl(data: SignupConfirmationScreen?): String? =
        data?.avatarUrl

    override fun getTitle(data: SignupConfirmationScreen?): String? =
        data?.title

    /**
     * Injection runs before super.onAttach, so the lateinit loader is set before any later
     * lifecycle step reads it through transformationFactoryBridge.
     */
    override fun onAttach(context: Context) {
        inject()
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no screen data, the sections keep their inflated content and no popover appears.
        screenData?.let { data ->
            view.findViewById<TextView>(ViewIds.fragment_mssu_text_section_1).text = data.firstSection
            view.findViewById<TextView>(ViewIds.fragment_mssu_text_section_2).text = data.secondSection

            // savedInstanceState is null only on first creation. The popover therefore appears
            // once and not again after a rotation or restore.
            if (savedInstanceState == null && data.showEmailValidationMessage) {
                val context = requireContext()

                // The popover is added to the activity's content root, not to this fragment's
                // view, and slides in from the top and out to the top.
                AutoDismissPopover(
                    layoutInflater,
                    AnimationUtils.loadAnimation(context, AnimationRes.popover_slide_in_top),
                    AnimationUtils.loadAnimation(context, AnimationRes.popover_slide_out_top)
                ).showPopover(
                    requireActivity().findViewById<ViewGroup>(android.R.id.content),
                    DrawableRes.ic_mascot_envelope_48dp,
                    getString(ErrorStringIds.popover_email_validation_title),
                    getString(ErrorStringIds.popover_email_validation_description),
                    ContextCompat.getColor(context, StringIds.popover_success),
                    48,
                )
            }
        }
    }

    companion object {
        fun newInstance(screenData: SignupConfirmationScreen, userInput: ScreenUserInput) = SignupConfirmationFragment().apply {
            arguments = Bundle().apply {
                putParcelable("arg:screen_data", screenData)
            }
        }

        private const val SCREEN_NAME = "sign_up_confirmation"
    }

}
