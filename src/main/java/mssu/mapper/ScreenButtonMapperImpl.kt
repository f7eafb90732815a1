/*
 * Chooses the bottom submit button's text, end icon and visibility for each flow screen. The two
 * start screens hide the button. The three confirmation screens keep it visible with a transparent
 * icon instead of the chevron, and every other step shows its own submitLabel with a right
 * chevron. The when has no else branch, so adding a SignupScreen subtype stops compilation until a
 * case is added here.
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
import app.teldelor.screen.MssuSubmitLabel
import app.resource.DrawableRes

internal class ScreenButtonMapperImpl : ScreenButtonMapper {

    /**
     * The visibility numbers match Android's View constants: 0 is VISIBLE, so every branch other
     * than the start screens shows the button.
     */
    override fun map(input: SignupScreen): MssuSubmitLabel {
        return when (input) {

            is EmptyScreen,
            is WelcomeScreen -> {
                // Start screens have no submit title; a transparent icon keeps the button's size
                // matching other steps, and visibility 8 (gone) is used only here.
                MssuSubmitLabel(bottomButtonText = null, bottomButtonEndDrawable = DrawableRes.transparent_square_24dp, bottomButtonVisibility = 8)
            }
            is SignupEmailPromptScreen -> {
                // Input steps that move forward get the chevron. The button text is the domain
                // screen's submitLabel, passed through unchanged.
                MssuSubmitLabel(
                    bottomButtonText = input.submitLabel,
                    bottomButtonEndDrawable = DrawableRes.ic_chevron_right_white_24dp,
                    bottomButtonVisibility = 0
                )
            }
            is SignupEmailAlreadyExistsScreen -> {
                // The email-already-exists step stays in the chevron group, even though it asks
                // for a password rather than an email.
                MssuSubmitLabel(
                    bottomButtonText = input.submitLabel,
                    bottomButtonEndDrawable = DrawableRes.ic_chevron_right_white_24dp,
                    bottomButtonVisibility = 0
                )
            }
            is SignupUsernamePromptScreen -> {
                MssuSubmitLabel(
                    bottomButtonText = input.submitLabel,
                    bottomButtonEndDrawable = DrawableRes.ic_chevron_right_white_24dp,
                    bottomButtonVisibility = 0
                )
            }
            is SignupPasswordPromptScreen -> {
                MssuSubmitLabel(
                    bottomButtonText = input.submitLabel,
                    bottomButtonEndDrawable = DrawableRes.ic_chevron_right_white_24dp,
                    bottomButtonVisibility = 0
                )
            }
            is SignupRegulationAcceptanceScreen -> {
                MssuSubmitLabel(
                    bottomButtonText = input.submitLabel,
                    bottomButtonEndDrawable = DrawableRes.ic_chevron_right_white_24dp,
                    bottomButtonVisibility = 0
                )
            }
            is SignupConfirmationScreen -> {
                // The sign-up confirmation keeps a visible labelled button but drops the chevron.
                // The transparent square holds the same 24dp end slot.
                MssuSubmitLabel(
                    bottomButtonText = input.submitLabel,
                    bottomButtonEndDrawable = DrawableRes.transparent_square_24dp,
                    bottomButtonVisibility = 0
                )
            }
            is LoginEmailUsernamePromptScreen -> {
                MssuSubmitLabel(
                    bottomButtonText = input.submitLabel,
                    bottomButtonEndDrawable = DrawableRes.ic_chevron_right_white_24dp,
                    bottomButtonVisibility = 0
                )
            }
            is LoginPasswordPromptScreen -> {
                MssuSubmitLabel(
                    bottomButtonText = input.submitLabel,
                    bottomButtonEndDrawable = DrawableRes.ic_chevron_right_white_24dp,
                    bottomButtonVisibility = 0
                )
            }
            is LoginForgotPasswordScreen -> {
                MssuSubmitLabel(
                    bottomButtonText = input.submitLabel,
                    bottomButtonEndDrawable = DrawableRes.ic_chevron_right_white_24dp,
                    bottomButtonVisibility = 0
                )
            }
            is LoginResetPasswordConfirmationScreen -> {
                // The reset-password confirmation is treated like the other confirmations here,
                // although the flag mapper puts it with the input steps.
                MssuSubmitLabel(
                    bottomButtonText = input.submitLabel,
                    bottomButtonEndDrawable = DrawableRes.transparent_square_24dp,
                    bottomButtonVisibility = 0
                )
            }
            is LoginConfirmationScreen -> {
                // The login confirmation is the third screen with a visible button and a
                // transparent icon.
                MssuSubmitLabel(
                    bottomButtonText = input.submitLabel,
                    bottomButtonEndDrawable = DrawableRes.transparent_square_24dp,
                    bottomButtonVisibility = 0
                )
            }
            is SocialSignupUsernamePromptScreen -> {
                // The social username step gets the same chevron button as the plain sign-up
                // username step.
                MssuSubmitLabel(
                    bottomButtonText = input.submitLabel,
                    bottomButtonEndDrawable = DrawableRes.ic_chevron_right_white_24dp,
                    bottomButtonVisibility = 0
                )
            }
        }
    }
}
