/*
 * Builds the MssuScreen model from the API screen data. Plain texts and flags are copied as they
 * are. The nested clickable, toggleable and user parts each go through their own injected mapper.
 */
package app.network.mapper

import app.common.result.Mapper
import app.user.model.MssuScreen
import com.pelnono.network.apirepresentation.ScreenInformationApiRepresentation

class ScreenInformationMapper(
    private val clickableUIElementApiRepresentationMapper: ClickableUIElementMapper,
    private val toggleableUIElementApiRepresentationMapper: ToggleableUIElementMapper,
    private val userApiRepresentationMapper: UserMapper
) : Mapper<ScreenInformationApiRepresentation, MssuScreen>{
    override fun map(input: ScreenInformationApiRepresentation): MssuScreen {
        // Only the label of the submit element is kept, while the rules and privacy links are
        // mapped whole. Optional parts stay null when the API leaves them out. Both links use the
        // same clickable mapper, so each destination carries the time it was mapped.
        return MssuScreen(
            title = input.title,
            emailHint = input.emailHint,
            passwordHint = input.passwordHint,
            forgotPasswordButtonLabel = input.forgotPasswordButtonLabel,
            usernameHint = input.usernameHint,
            firstSection = input.firstSection,
            secondSection = input.secondSection,
            submitLabel = input.submit.label,
            rulesAndRegulations = input.rulesAndRegulations?.let(clickableUIElementApiRepresentationMapper::map),
            privacyPolicy = input.privacyPolicy?.let(clickableUIElementApiRepresentationMapper::map),
            checkbox = input.checkbox?.let(toggleableUIElementApiRepresentationMapper::map),
            user = input.user?.let(userApiRepresentationMapper::map),
            suggestedUsername = input.suggestedUsername,
            showEmailValidationMessage = input.showEmailValidationMessage,
            showAvatarEditionButton = input.showAvatarEditionButton
        )
    }

}
