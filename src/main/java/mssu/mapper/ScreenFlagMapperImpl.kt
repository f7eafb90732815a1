package mssu.mapper

import app.auth.flow.model.EmptyScreen
import app.auth.flow.model.LoginConfirmationScreen2
import app.auth.flow.model.LoginEmailUsernamePromptScreen2
import app.auth.flow.model.LoginForgotPasswordScreen2
import app.auth.flow.model.LoginPasswordPromptScreen2
import app.auth.flow.model.LoginResetPasswordConfirmationScreen2
import app.auth.flow.model.SignupConfirmationScreen2
import app.auth.flow.model.SignupEmailAlreadyExistsScreen2
import app.auth.flow.model.SignupEmailPromptScreen2
import app.auth.flow.model.SignupPasswordPromptScreen2
import app.auth.flow.model.SignupRegulationAcceptanceScreen2
import app.auth.flow.model.SignupScreen
import app.auth.flow.model.SignupUsernamePromptScreen2
import app.auth.flow.model.SocialSignupUsernamePromptScreen2
import app.auth.flow.model.WelcomeScreen

internal class ScreenFlagMapperImpl : ScreenFlagMapper {

    /**
     * The when lists every subtype with no else, so a new screen must pick a value here; only the
     * confirmation screens get false.
     */
    override fun map(input: SignupScreen): Boolean {
        return when (input) {

            is WelcomeScreen,
            is EmptyScreen,
            is SignupEmailPromptScreen2,
            is SignupEmailAlreadyExistsScreen2,
            is SignupUsernamePromptScreen2,
            is SignupPasswordPromptScreen2,
            is SignupRegulationAcceptanceScreen2,
            is LoginEmailUsernamePromptScreen2,
            is LoginPasswordPromptScreen2,
            is LoginForgotPasswordScreen2,
            is LoginResetPasswordConfirmationScreen2,
            is SocialSignupUsernamePromptScreen2 -> true

            is SignupConfirmationScreen2,
            is LoginConfirmationScreen2 -> false

        }
    }
}
