/*
 * Yields a Boolean for each flow screen: false only for the sign-up and login confirmation
 * screens, and true for the other twelve. Like the other mappers, its when has no else branch, so
 * every new screen type must be placed in one of the two groups before the code compiles.
 */
package mssu.mapper

import app.auth.flow.model.EmptyScreen
import app.auth.flow.model.LoginConfirmationScreen
import app.auth.flow.model.LoginEmailUsernamePromptScreen
import app.auth.flow.model.LoginForgotPasswordScreen
import app.auth.flow.model.LoginPasswordPromptScreen
import app.auth.flow.model.LoginResetPasswordConfirmationScreen
import app.auth.flow.model.SignupConfirmationScreen
import app.auth.flow.model.SignupEmailAlreadyExistsScreen
import app.auth.flow.model.SignupEmailPromptScreen
import app.auth.flow.model.SignupPasswordPromptScreen
import app.auth.flow.model.SignupRegulationAcceptanceScreen
import app.auth.flow.model.SignupScreen
import app.auth.flow.model.SignupUsernamePromptScreen
import app.auth.flow.model.SocialSignupUsernamePromptScreen
import app.auth.flow.model.WelcomeScreen

internal class ScreenFlagMapperImpl : ScreenFlagMapper {

    override fun map(input: SignupScreen): Boolean {
        // LoginResetPasswordConfirmationScreen is in the true group here, unlike in the button
        // mapper, where it is grouped with the confirmations.
        return when (input) {

            is WelcomeScreen,
            is EmptyScreen,
            is SignupEmailPromptScreen,
            is SignupEmailAlreadyExistsScreen,
            is SignupUsernamePromptScreen,
            is SignupPasswordPromptScreen,
            is SignupRegulationAcceptanceScreen,
            is LoginEmailUsernamePromptScreen,
            is LoginPasswordPromptScreen,
            is LoginForgotPasswordScreen,
            is LoginResetPasswordConfirmationScreen,
            is SocialSignupUsernamePromptScreen -> true

            is SignupConfirmationScreen,
            is LoginConfirmationScreen -> false

        }
    }
}
