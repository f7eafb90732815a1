/*
 * Login variant of the start screen. It supplies the login title, the email-button and
 * switch-button strings, and the screen name "login_start" to the shared base.
 */
package com.pelnono.presentation.mssu.fragment

import com.pelnono.presentation.mssu.model.LoginStartScreen
import lib.common.presentation.R

class LoginStartFragment : LoginSignupMssuFragment<LoginStartScreen>() {

    override val titleResId = R.string.mssu_start_text_title_login

    override val emailButtonTextResId = R.string.mssu_start_button_email_login

    override val switchButtonTextResId =
        R.string.mssu_start_button_switch_between_login_and_signup_login

    override val screenName = "login_start"
}
