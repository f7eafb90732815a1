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
            is SignupEmailPromptScreen2 -> {
                MssuSubmitLabel(
                    title = input.submitLabel,
                    endImageRes = DrawableRes.ic_chevron_right_white_24dp,
                    margin = 0
                )
            }
            is SignupEmailAlreadyExistsScreen2 -> {
                MssuSubmitLabel(
                    title = input.submitLabel,
                    endImageRes = DrawableRes.ic_chevron_right_white_24dp,
                    margin = 0
                )
            }
            is SignupUsernamePromptScreen2 -> {
                MssuSubmitLabel(
                    title = input.submitLabel,
                    endImageRes = DrawableRes.ic_chevron_right_white_24dp,
                    margin = 0
                )
            }
            is SignupPasswordPromptScreen2 -> {
                MssuSubmitLabel(
                    title = input.submitLabel,
                    endImageRes = DrawableRes.ic_chevron_right_white_24dp,
                    margin = 0
                )
            }
            is SignupRegulationAcceptanceScreen2 -> {
                MssuSubmitLabel(
                    title = input.submitLabel,
                    endImageRes = DrawableRes.ic_chevron_right_white_24dp,
                    margin = 0
                )
            }
            is SignupConfirmationScreen2 -> {
                // Confirmation screens end the flow, so they show a transparent icon in place of
                // the forward chevron.
                MssuSubmitLabel(
                    title = input.submitLabel,
                    endImageRes = DrawableRes.transparent_square_24dp,
                    margin = 0
                )
            }
            is LoginEmailUsernamePromptScreen2 -> {
                MssuSubmitLabel(
                    title = input.submitLabel,
                    endImageRes = DrawableRes.ic_chevron_right_white_24dp,
                    margin = 0
                )
            }
            is LoginPasswordPromptScreen2 -> {
                MssuSubmitLabel(
                    title = input.submitLabel,
                    endImageRes = DrawableRes.ic_chevron_right_white_24dp,
                    margin = 0
                )
            }
            is LoginForgotPasswordScreen2 -> {
                MssuSubmitLabel(
                    title = input.submitLabel,
                    endImageRes = DrawableRes.ic_chevron_right_white_24dp,
                    margin = 0
                )
            }
            is LoginResetPasswordConfirmationScreen2 -> {
                // Also a final step, so no forward chevron is shown.
                MssuSubmitLabel(
                    title = input.submitLabel,
                    endImageRes = DrawableRes.transparent_square_24dp,
                    margin = 0
                )
            }
            is LoginConfirmationScreen2 -> {
                // Also a final step, so no forward chevron is shown.
                MssuSubmitLabel(
                    title = input.submitLabel,
                    endImageRes = DrawableRes.transparent_square_24dp,
                    margin = 0
                )
            }
            is SocialSignupUsernamePromptScreen2 -> {
                MssuSubmitLabel(
                    title = input.submitLabel,
                    endImageRes = DrawableRes.ic_chevron_right_white_24dp,
                    margin = 0
                )
            }
        }
    }
}
