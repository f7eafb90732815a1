/*
 * Converts MssuData into the SignupScreen to show next, choosing the screen type by exact match on
 * the nextScreen string. Each branch copies only the fields its screen needs from mssuScreen, or
 * from validationRules for username limits. It uses !!, so a missing required field throws
 * NullPointerException instead of yielding a partial screen. The two start keys map to fixed
 * objects without reading any fields. Any other unlisted key throws IllegalArgumentException.
 */
package app.teldelor.data.mapper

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
import app.lorlaza.mapper.DataDestinationToDomainMapper
import app.user.model.MssuData

/**
 * dataDestinationToDomainDestinationMapper is used only by the regulation acceptance branch, and
 * userToUserMapper only by the two confirmation branches.
 */
class MssuDataOutputToScreenMapper(
    private val dataDestinationToDomainDestinationMapper: DataDestinationToDomainMapper,
    private val userToUserMapper: UserMapper
) : MssuDataOutputToScreenDataMapper {

    /**
     * MssuRepositoryImpl passes both locally stored and freshly fetched data here. The data must
     * therefore carry a listed key and every field that key's branch dereferences.
     */
    override fun map(
        input: MssuData
    ): SignupScreen {
        // Arguments are evaluated in written order, so the first null field reached is the one
        // that throws.
        val mssuScreen = input.mssuScreen
        return when (input.nextScreen) {
            "login_confirmation" -> {
                // user!! is checked while reading avatarUrl, which smart-casts mssuScreen.user to
                // non-null for the later map call that passes it without !!.
                LoginConfirmationScreen(
                    title = mssuScreen.title!!,
                    submitLabel = mssuScreen.submitLabel!!,
                    avatarUrl = mssuScreen.user!!.iconDetailUrl,
                    canEditAvatar = mssuScreen.showAvatarEditionButton!!,
                    user = userToUserMapper.map(
                        input = mssuScreen.user
                    )
                )
            }

            "sign_up_confirmation" -> {
                // Needs title, submitLabel, both sections, user and both Boolean flags. A null in
                // any of them throws before the screen is built.
                SignupConfirmationScreen(
                    title = mssuScreen.title!!,
                    submitLabel = mssuScreen.submitLabel!!,
                    firstSection = mssuScreen.firstSection!!,
                    secondSection = mssuScreen.secondSection!!,
                    avatarUrl = mssuScreen.user!!.iconDetailUrl,
                    showAvatarEditionButton = mssuScreen.showAvatarEditionButton!!,
                    showEmailValidationMessage = mssuScreen.showEmailValidationMessage!!,
                    user = userToUserMapper.map(
                        input = mssuScreen.user
                    )
                )
            }

            "sign_up_password_prompt" -> {
                // Only title, submitLabel and passwordHint are required.
                SignupPasswordPromptScreen(
                    title = mssuScreen.title!!,
                    submitLabel = mssuScreen.submitLabel!!,
                    passwordHint = mssuScreen.passwordHint!!
                )
            }

            "sign_up_regulation_acceptance" -> {

                // Each link needs a non-null wrapper and a non-null destination. The labels are
                // then read without !! because the destination read already smart-cast each
                // wrapper. checkbox must be non-null too.
                SignupRegulationAcceptanceScreen(
                    title = mssuScreen.title!!,
                    submitLabel = mssuScreen.submitLabel!!,
                    rulesAndRegulationsDestination = dataDestinationToDomainDestinationMapper.map(
                        input = mssuScreen.rulesAndRegulations!!.destination!!
                    ),
                    rulesAndRegulationsLabel = mssuScreen.rulesAndRegulations.label,
                    privacyPolicyDestination = dataDestinationToDomainDestinationMapper.map(
                        input = mssuScreen.privacyPolicy!!.destination!!
                    ),
                    privacyPolicyLabel = mssuScreen.privacyPolicy.label,
                    checkboxLabel = mssuScreen.checkbox!!.label
                )
            }

            "login_reset_password_confirmation" -> {
                // Needs title, submitLabel and both sections, but not user or the flags that the
                // signup confirmation needs.
                LoginResetPasswordConfirmationScreen(
                    title = mssuScreen.title!!,
                    submitLabel = mssuScreen.submitLabel!!,
                    firstSection = mssuScreen.firstSection!!,
                    secondSection = mssuScreen.secondSection!!
                )
            }

            "login_forgot_password" -> {

                // Requires emailHint in addition to title and submitLabel.
                LoginForgotPasswordScreen(
                    title = mssuScreen.title!!,
                    submitLabel = mssuScreen.submitLabel!!,
                    emailHint = mssuScreen.emailHint!!
                )
            }

            "login_password_prompt" -> {
                // Reads the same four fields as the email-already-exists branch below.
                LoginPasswordPromptScreen(
                    title = mssuScreen.title!!,
                    submitLabel = mssuScreen.submitLabel!!,
                    passwordHint = mssuScreen.passwordHint!!,
                    forgotPasswordButtonLabel = mssuScreen.forgotPasswordButtonLabel!!
                )
            }

            "social_sign_up_username_prompt" -> {


                // Username limits come from input.validationRules, not from mssuScreen, and both
                // validationRules and its username entry must be non-null. The second read relies
                // on the smart cast of validationRules but repeats !! on username.
                SocialSignupUsernamePromptScreen(
                    title = mssuScreen.title!!,
                    submitLabel = mssuScreen.submitLabel!!,
                    usernameHint = mssuScreen.usernameHint!!,
                    suggestedUsername = mssuScreen.suggestedUsername!!,
                    usernameMinCharacterCount = input.validationRules!!.username!!.minCharacterCount,
                    usernameMaxCharacterCount = input.validationRules.username!!.maxCharacterCount
                )
            }

            "sign_up_email_prompt" -> {
                // Reads the same three fields as the login email/username prompt below.
                SignupEmailPromptScreen(
                    title = mssuScreen.title!!,
                    submitLabel = mssuScreen.submitLabel!!,
                    emailHint = mssuScreen.emailHint!!
                )
            }

            "login_email_username_prompt" -> {
                LoginEmailUsernamePromptScreen(
                    title = mssuScreen.title!!,
                    submitLabel = mssuScreen.submitLabel!!,
                    emailHint = mssuScreen.emailHint!!
                )
            }

            "sign_up_username_prompt" -> {
                // Same as the social username prompt, minus suggestedUsername.
                SignupUsernamePromptScreen(
                    title = mssuScreen.title!!,
                    submitLabel = mssuScreen.submitLabel!!,
                    usernameHint = mssuScreen.usernameHint!!,
                    usernameMinCharacterCount = input.validationRules!!.username!!.minCharacterCount,
                    usernameMaxCharacterCount = input.validationRules.username!!.maxCharacterCount
                )
            }

            "login_start" -> {
                // toggleConsent stores this key when consent is declined. It maps to the fixed
                // EmptyScreen without touching mssuScreen, which is an empty MssuScreen in that
                // case.
                EmptyScreen
            }

            "sign_up_start" -> {
                // toggleConsent stores this key when consent is accepted, and it maps to the fixed
                // WelcomeScreen.
                WelcomeScreen
            }

            "sign_up_email_already_exists" -> {
                // Takes title, submitLabel, passwordHint and forgotPasswordButtonLabel.
                SignupEmailAlreadyExistsScreen(
                    title = mssuScreen.title!!,
                    submitLabel = mssuScreen.submitLabel!!,
                    passwordHint = mssuScreen.passwordHint!!,
                    forgotPasswordButtonLabel = mssuScreen.forgotPasswordButtonLabel!!
                )
            }

            else -> {
                // Matching is exact, so a key such as "Login_start" also lands here. The message
                // does not include the rejected key.
                throw IllegalArgumentException("Unknown next screen")
            }
        }
    }
}
