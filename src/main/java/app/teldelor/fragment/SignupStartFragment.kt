/*
 * Configures the shared start screen for sign-up. It reports the screen name "sign_up_start" and
 * gives StartFragmentBase the sign-up title, email-button and switch-button strings, each taken
 * from a private field before the override.
 */
package app.teldelor.fragment

import app.resource.ErrorStringIds
import com.pelnono.presentation.mssu.model.SignupStartScreen

internal class SignupStartFragment : StartFragmentBase<SignupStartScreen>() {

    override val screenName = "sign_up_start"

    private val titleTextRes = ErrorStringIds.mssu_start_text_title_signup

    private val emailButtonTextRes = ErrorStringIds.mssu_start_button_email_signup

    private val switchButtonTextRes = ErrorStringIds.mssu_start_button_switch_between_login_and_signup_signup

    override val titleRes = titleTextRes

    override val emailButtonLabelRes = emailButtonTextRes

    override val switchButtonLabelRes = switchButtonTextRes
}
