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
import app.teldelor.screen.MssuSubmitLabel
import app.resource.DrawableRes

internal class ScreenButtonMapperImpl : ScreenButtonMapper {

    /**
     * No else branch, so a new screen type must be given a button style here before the code
     * compiles.
     */
    override fun map(input: SignupScreen): MssuSubmitLabel {
        return when (input) {

            is EmptyScreen,
            is WelcomeScreen -> {
                // Start screens have no submit title; a transparent icon keeps the button's size
                // matching other steps, and margin 8 is used only here.
                MssuSubmitLabel(title = null, endImageRes = DrawableRes.transparent_square_24dp, margin = 8)
            }
            is SignupEmailPromptScreen -> {
                MssuSubmitLabel(
                    title = input.submitLabel,
                    endImageRes = DrawableRes.ic_chevron_right_white_24dp,
                    margin = 0
                )
            }
            is SignupEmailAlreadyExistsScreen -> {
                MssuSubmitLabel(
                    title = input.submitLabel,
                    endImageRes = DrawableRes.ic_chevron_right_white_24dp,
                    margin = 0
                )
            }
            is SignupUsernamePromptScreen -> {
                MssuSubmitLabel(
                    title = input.submitLabel,
                    endImageRes = DrawableRes.ic_chevron_right_white_24dp,
                    margin = 0
                )
            }
            is SignupPasswordPromptScreen -> {
                MssuSubmitLabel(
                    title = input.submitLabel,
                    endImageRes = DrawableRes.ic_chevron_right_white_24dp,
                    margin = 0
                )
            }
            is SignupRegulationAcceptanceScreen -> {
                MssuSubmitLabel(
                    title = input.submitLabel,
                    endImageRes = DrawableRes.ic_chevron_right_white_24dp,
                    margin = 0
                )
            }
            is SignupConfirmationScreen -> {
                // Confirmation screens end the flow, so they show a transparent icon in place of
                // the forward chevron.
                MssuSubmitLabel(
                    title = input.submitLabel,
                    endImageRes = DrawableRes.transparent_square_24dp,
                    margin = 0
                )
            }
            is LoginEmailUsernamePromptScreen -> {
                MssuSubmitLabel(
                    title = input.submitLabel,
                    endImageRes = DrawableRes.ic_chevron_right_white_24dp,
                    margin = 0
                )
            }
            is LoginPasswordPromptScreen -> {
                MssuSubmitLabel(
                    title = input.submitLabel,
                    endImageRes = DrawableRes.ic_chevron_right_white_24dp,
                    margin = 0
                )
            }
            is LoginForgotPasswordScreen -> {
                MssuSubmitLabel(
                    title = input.submitLabel,
                    endImageRes = DrawableRes.ic_chevron_right_white_24dp,
                    margin = 0
                )
            }
            is LoginResetPasswordConfirmationScreen -> {
                // Also a final step, so no forward chevron is shown.
                MssuSubmitLabel(
                    title = input.submitLabel,
                    endImageRes = DrawableRes.transparent_square_24dp,
                    margin = 0
                )
            }
            is LoginConfirmationScreen -> {
                // Also a final step, so no forward chevron is shown.
                MssuSubmitLabel(
                    title = input.submitLabel,
                    endImageRes = DrawableRes.transparent_square_24dp,
                    margin = 0
                )
            }
            is SocialSignupUsernamePromptScreen -> {
                MssuSubmitLabel(
                    title = input.submitLabel,
                    endImageRes = DrawableRes.ic_chevron_right_white_24dp,
                    margin = 0
                )
            }
        }
    }
}
