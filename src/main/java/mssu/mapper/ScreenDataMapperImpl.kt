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
import app.presentation.mapper.DestinationMapper
import com.pelnono.presentation.mssu.model.LoginConfirmationScreen
import com.pelnono.presentation.mssu.model.LoginEmailUsernamePromptScreen
import com.pelnono.presentation.mssu.model.LoginForgotPasswordScreen
import com.pelnono.presentation.mssu.model.LoginPasswordPromptScreen
import com.pelnono.presentation.mssu.model.LoginResetPasswordConfirmationScreen
import com.pelnono.presentation.mssu.model.LoginStartScreen
import com.pelnono.presentation.mssu.model.ScreenData
import com.pelnono.presentation.mssu.model.SignupConfirmationScreen
import com.pelnono.presentation.mssu.model.SignupEmailAlreadyExistsScreen
import com.pelnono.presentation.mssu.model.SignupEmailPromptScreen
import com.pelnono.presentation.mssu.model.SignupPasswordPromptScreen
import com.pelnono.presentation.mssu.model.SignupRegulationAcceptanceScreen
import com.pelnono.presentation.mssu.model.SignupStartScreen
import com.pelnono.presentation.mssu.model.SignupUsernamePromptScreen
import com.pelnono.presentation.mssu.model.SocialSignupUsernamePromptScreen

internal class ScreenDataMapperImpl constructor(
    private val domainDestinationToPresentationDestinationMapper: DestinationMapper
) : ScreenDataMapper {

    /**
     * The when has no else branch, so adding a SignupScreen subtype stops this compiling until it
     * is mapped here, which keeps every screen covered.
     */
    override fun map(input: SignupScreen): ScreenData {
        return when (input) {

            is WelcomeScreen -> {
                // The welcome screen carries no fields and maps to the shared sign-up start
                // instance.
                SignupStartScreen.start
            }
            is EmptyScreen -> {
                // An empty screen maps to the login start screen, not a blank one, so the flow
                // opens on login by default.
                LoginStartScreen.instance
            }
            is SignupEmailPromptScreen -> {
                SignupEmailPromptScreen(
                    title = input.title,
                    submitLabel = input.submitLabel,
                    emailHint = input.emailHint
                )
            }
            is SignupEmailAlreadyExistsScreen -> {
                SignupEmailAlreadyExistsScreen(
                    title = input.title,
                    submitLabel = input.submitLabel,
                    passwordHint = input.passwordHint,
                    forgotPasswordButtonLabel = input.forgotPasswordButtonLabel
                )
            }
            is SignupUsernamePromptScreen -> {
                SignupUsernamePromptScreen(
                    title = input.title,
                    submitLabel = input.submitLabel,
                    usernameHint = input.usernameHint,
                    usernameMinCharacterCount = input.usernameMinCharacterCount,
                    usernameMaxCharacterCount = input.usernameMaxCharacterCount
                )
            }
            is SignupPasswordPromptScreen -> {
                SignupPasswordPromptScreen(
                    title = input.title,
                    submitLabel = input.submitLabel,
                    passwordHint = input.passwordHint
                )
            }
            is SignupRegulationAcceptanceScreen -> {
                // Both destinations go through the destination mapper; labels and the checkbox
                // text are copied as they are.
                SignupRegulationAcceptanceScreen(
                    title = input.title,
                    submitLabel = input.submitLabel,
                    rulesAndRegulationsDestination = domainDestinationToPresentationDestinationMapper.map(input.rulesAndRegulationsDestination),
                    rulesAndRegulationsLabel = input.rulesAndRegulationsLabel,
                    privacyPolicyDestination = domainDestinationToPresentationDestinationMapper.map(input.privacyPolicyDestination),
                    privacyPolicyLabel = input.privacyPolicyLabel,
                    checkboxLabel = input.checkboxLabel
                )
            }
            is SignupConfirmationScreen -> {
                // The confirmation screen keeps the avatar edit and email validation flags so the
                // view can show or hide those parts.
                SignupConfirmationScreen(
                    title = input.title,
                    submitLabel = input.submitLabel,
                    firstSection = input.firstSection,
                    secondSection = input.secondSection,
                    avatarUrl = input.avatarUrl,
                    showAvatarEditionButton = input.showAvatarEditionButton,
                    showEmailValidationMessage = input.showEmailValidationMessage
                )
            }
            is LoginEmailUsernamePromptScreen -> {
                LoginEmailUsernamePromptScreen(
                    title = input.title,
                    submitLabel = input.submitLabel,
                    emailHint = input.emailHint
                )
            }
            is LoginPasswordPromptScreen -> {
                LoginPasswordPromptScreen(
                    title = input.title,
                    submitLabel = input.submitLabel,
                    passwordHint = input.passwordHint,
                    forgotPasswordButtonLabel = input.forgotPasswordButtonLabel
                )
            }
            is LoginForgotPasswordScreen -> {
                LoginForgotPasswordScreen(
                    title = input.title,
                    submitLabel = input.submitLabel,
                    emailHint = input.emailHint
                )
            }
            is LoginResetPasswordConfirmationScreen -> {
                LoginResetPasswordConfirmationScreen(
                    title = input.title,
                    submitLabel = input.submitLabel,
                    firstSection = input.firstSection,
                    secondSection = input.secondSection
                )
            }
            is LoginConfirmationScreen -> {
                LoginConfirmationScreen(
                    title = input.title,
                    submitLabel = input.submitLabel,
                    avatarUrl = input.avatarUrl,
                    canEditAvatar = input.canEditAvatar
                )
            }
            is SocialSignupUsernamePromptScreen -> {
                // Like the plain username prompt, but also carries the suggested username used to
                // pre-fill the field.
                SocialSignupUsernamePromptScreen(
                    title = input.title,
                    submitLabel = input.submitLabel,
                    usernameHint = input.usernameHint,
                    suggestedUsername = input.suggestedUsername,
                    usernameMinCharacterCount = input.usernameMinCharacterCount,
                    usernameMaxCharacterCount = input.usernameMaxCharacterCount
                )
            }
        }
    }
}
