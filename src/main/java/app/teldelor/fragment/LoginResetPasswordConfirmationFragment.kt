/*
 * Shows a read-only confirmation screen with a title and two text sections. newInstance puts the
 * screen data under the argument key that BaseMssuFragment.onCreate reads, so screenData is set by
 * the time onViewCreated copies its fields into the three text views. The screen has no inputs, so
 * analytics carry only the screen name and loading requests are ignored.
 */
package app.teldelor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.auth.flow.model.ScreenUserInput
import app.resource.LayoutResources
import app.resource.ViewIds
import com.pelnono.presentation.mssu.model.LoginResetPasswordConfirmationScreen

internal class LoginResetPasswordConfirmationFragment : BaseMssuFragment<LoginResetPasswordConfirmationScreen>() {

    override val screenName: String
        get() = SCREEN_NAME

    /**
     * These are lateinit and assigned in onViewCreated, so reading them before the view exists
     * throws.
     */
    private lateinit var titleTextView: TextView
    private lateinit var firstSectionTextView: TextView
    private lateinit var secondSectionTextView: TextView

    override fun buildAnalytics(): ScreenUserInput {
        return ScreenUserInput(SCREEN_NAME)
    }

    override fun setLoading(loading: Boolean) {
        // no-op
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            LayoutResources.fragment_mssu_login_reset_password_confirmation,
            container,
            false,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        titleTextView = view.findViewById(ViewIds.fragment_mssu_text_title)
        firstSectionTextView = view.findViewById(ViewIds.fragment_mssu_text_section_1)
        secondSectionTextView = view.findViewById(ViewIds.fragment_mssu_text_section_2)

        // If screenData is null, each view is given null and so shows no text.
        titleTextView.text = screenData?.title
        firstSectionTextView.text = screenData?.firstSection
        secondSectionTextView.text = screenData?.secondSection
    }

    companion object {
        fun newInstance(screenData: LoginResetPasswordConfirmationScreen, userInput: ScreenUserInput) = LoginResetPasswordConfirmationFragment().apply {
            // The key must match the one the base class reads, or screenData stays null and every
            // text view is left empty.
            arguments = Bundle().apply {
                putParcelable("arg:screen_data", screenData)
            }
        }

        private const val SCREEN_NAME = "login_reset_password_confirmation"
    }

}
