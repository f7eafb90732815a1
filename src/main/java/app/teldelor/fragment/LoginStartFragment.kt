/*
 * Login variant of the start screen: it supplies the string resources for the title, the email
 * button and the login/signup switch button, plus its screen name.
 */
package app.teldelor.fragment

import app.resource.ErrorStringIds
import com.pelnono.presentation.mssu.model.LoginStartScreen

internal class LoginStartFragment : StartFragmentBase<LoginStartScreen>() {

    override val titleRes = ErrorStringIds.mssu_start_text_title_login

    override val emailButtonLabelRes = ErrorStringIds.mssu_start_button_email_login

    override val switchButtonLabelRes = ErrorStringIds.mssu_start_button_switch_between_login_and_signup_login

    override val screenName: String = "login_start"

}
