/*
 * Converts each domain flow screen into the presentation model that the fragments read as
 * screenData. Domain types are imported with a Domain prefix because the presentation model reuses
 * the same class names. Most branches copy fields one to one. The two start screens map to shared
 * presentation objects, and the regulation screen also converts its two destinations through the
 * injected DestinationMapper. The when has no else, so a new SignupScreen subtype needs a branch
 * here, as it does in the button and flag mappers.
 */
package mssu.mapper

import app.auth.flow.model.EmptyScreen
import app.auth.flow.model.LoginConfirmationScreen as DomainLoginConfirmationScreen
import app.auth.flow.model.LoginEmailUsernamePromptScreen as DomainLoginEmailUsernamePromptScreen
import app.auth.flow.model.LoginForgotPasswordScreen as DomainLoginForgotPasswordScreen
import app.auth.flow.model.LoginPasswordPromptScreen as DomainLoginPasswordPromptScreen
import app.auth.flow.model.LoginResetPasswordConfirmationScreen as DomainLoginResetPasswordConfirmationScreen
import app.auth.flow.model.SignupConfirmationScreen as DomainSignupConfirmationScreen
import app.auth.flow.model.SignupEmailAlreadyExistsScreen as DomainSignupEmailAlreadyExistsScreen
import app.auth.flow.model.SignupEmailPromptScreen as DomainSignupEmailPromptScreen
import app.auth.flow.model.SignupPasswordPromptScreen as DomainSignupPasswordPromptScreen
import app.auth.flow.model.SignupRegulationAcceptanceScreen as DomainSignupRegulationAcceptanceScreen
import app.auth.flow.model.SignupScreen
import app.auth.flow.model.SignupUsernamePromptScreen as DomainSignupUsernamePromptScreen
import app.auth.flow.model.SocialSignupUsernamePromptScreen as DomainSocialSignupUsernamePromptScreen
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

/**
 * Used only by the regulation acceptance branch, for its rules and privacy-policy destinations.
 */
internal class ScreenDataMapperImpl constructor(
    private val domainDestinationToPresentationDestinationMapper: DestinationMapper
) : ScreenDataMapper {

    override fun map(input: SignupScreen): ScreenData {
        return when (input) {

            is WelcomeScreen -> {
                // Welcome maps to the sign-up start and Empty maps to the login start. Both return
                // shared objects and read no fields from the input.
                SignupStartScreen.start
            }
            is EmptyScreen -> {
                LoginStartScreen.instance
            }
            is DomainSignupEmailPromptScreen -> {
                // Fields are copied by name. A new domain field is not carried over until it is
                // added to this constructor call.
                SignupEmailPromptScreen(
                    title = input.title,
                    submitLabel = input.submitLabel,
                    emailHint = input.emailHint
                )
            }
            is DomainSignupEmailAlreadyExistsScreen -> {
                SignupEmailAlreadyExistsScreen(
                    title = input.title,
                    submitLabel = input.submitLabel,
                    passwordHint = input.passwordHint,
                    forgotPasswordButtonLabel = input.forgotPasswordButtonLabel
                )
            }
            is DomainSignupUsernamePromptScreen -> {
                // Both character counts are copied. The username fragment applies the max as a
                // LengthFilter on its field.
                SignupUsernamePromptScreen(
                    title = input.title,
                    submitLabel = input.submitLabel,
                    usernameHint = input.usernameHint,
                    usernameMinCharacterCount = input.usernameMinCharacterCount,
                    usernameMaxCharacterCount = input.usernameMaxCharacterCount
                )
            }
            is DomainSignupPasswordPromptScreen -> {
                SignupPasswordPromptScreen(
                    title = input.title,
                    submitLabel = input.submitLabel,
                    passwordHint = input.passwordHint
                )
            }
            is DomainSignupRegulationAcceptanceScreen -> {
                // Only the two destinations are converted through DestinationMapper.map. The
                // labels and the checkbox text are passed as given.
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
            is DomainSignupConfirmationScreen -> {
                // The sign-up confirmation calls its avatar flag showAvatarEditionButton, while
                // the login confirmation below uses canEditAvatar. Each keeps its own name.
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
            is DomainLoginEmailUsernamePromptScreen -> {
                LoginEmailUsernamePromptScreen(
                    title = input.title,
                    submitLabel = input.submitLabel,
                    emailHint = input.emailHint
                )
            }
            is DomainLoginPasswordPromptScreen -> {
                LoginPasswordPromptScreen(
                    title = input.title,
                    submitLabel = input.submitLabel,
                    passwordHint = input.passwordHint,
                    forgotPasswordButtonLabel = input.forgotPasswordButtonLabel
                )
            }
            is DomainLoginForgotPasswordScreen -> {
                LoginForgotPasswordScreen(
                    title = input.title,
                    submitLabel = input.submitLabel,
                    emailHint = input.emailHint
                )
            }
            is DomainLoginResetPasswordConfirmationScreen -> {
                // The reset-password confirmation carries the two text sections but no avatar
                // fields.
                LoginResetPasswordConfirmationScreen(
                    title = input.title,
                    submitLabel = input.submitLabel,
                    firstSection = input.firstSection,
                    secondSection = input.secondSection
                )
            }
            is DomainLoginConfirmationScreen -> {
                // The login confirmation carries the avatar URL and canEditAvatar, but no text
                // sections.
                LoginConfirmationScreen(
                    title = input.title,
                    submitLabel = input.submitLabel,
                    avatarUrl = input.avatarUrl,
                    canEditAvatar = input.canEditAvatar
                )
            }
            is DomainSocialSignupUsernamePromptScreen -> {
                // suggestedUsername is what the social username fragment falls back to when its
                // arguments hold no username.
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
