/*
 * Sets up the sign-up version of the shared login and sign-up start screen. It supplies only the
 * title, the email and switch button texts and the screen id, all of which LoginSignupMssuFragment
 * reads.
 */
package com.pelnono.presentation.mssu.fragment

import com.pelnono.presentation.mssu.model.SignupStartScreen
import app.common.presentation.R

class SignupStartFragment : LoginSignupMssuFragment<SignupStartScreen>() {

    override val titleResId: Int = R.string.mssu_start_text_title_signup
    override val emailButtonTextResId: Int = R.string.mssu_start_button_email_signup
    override val switchButtonTextResId: Int =
            R.string.mssu_start_button_switch_between_login_and_signup_signup
    /**
     * This id is the screenName the shared base reads for this screen.
     */
    override val screenName: String = Companion.screenName

    companion object {
        private const val screenName = "sign_up_start"
    }
}
