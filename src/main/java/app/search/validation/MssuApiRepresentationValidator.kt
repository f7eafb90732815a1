/*
 * Checks that an Mssu representation carries the fields its nextScreen needs. Each nextScreen
 * value selects a branch that requires certain screenInformation fields to be non-null or
 * non-empty. Most branches accept a missing additionalScreen but validate it recursively when one
 * is present, so a whole chain of screens is checked end to end. The regulation acceptance branch
 * also passes both of its destinations to DestinationApiRepresentationValidator.
 */
package app.search.validation

import com.pelnono.network.apirepresentation.MssuApiRepresentation

class MssuApiRepresentationValidator(
  private val destinationApiRepresentationValidator: DestinationApiRepresentationValidator
) {
  /**
   * A screen with missing fields returns false. An unknown nextScreen throws
   * IllegalArgumentException instead, and that includes an unknown value at any depth of the
   * additionalScreen chain. For example, "login_confirmation" with user and
   * showAvatarEditionButton set and no additionalScreen returns true.
   */
  fun validate(representation: MssuApiRepresentation): Boolean {
    val screenInformation = representation.screenInformation
    val additionalScreen = representation.additionalScreen

    // The && chains short-circuit, so recursion into additionalScreen happens only after the
    // current screen's own fields pass. The last named branch is the only one where a null
    // additionalScreen makes the result false.
    return when (representation.nextScreen) {
      "login_reset_password_confirmation" -> !screenInformation.firstSection.isNullOrEmpty() &&
              !screenInformation.secondSection.isNullOrEmpty() &&
              ((additionalScreen == null) || validate(additionalScreen))

      "sign_up_confirmation" -> !screenInformation.firstSection.isNullOrEmpty() &&
              !screenInformation.secondSection.isNullOrEmpty() &&
              (screenInformation.user != null) &&
              (screenInformation.showEmailValidationMessage != null) &&
              (screenInformation.showAvatarEditionButton != null) &&
              ((additionalScreen == null) || validate(additionalScreen))

      "login_confirmation" -> (screenInformation.user != null) &&
              (screenInformation.showAvatarEditionButton != null) &&
              ((additionalScreen == null) || validate(additionalScreen))

      "social_sign_up_username_prompt" -> (representation.validationRulesApiRepresentation?.username?.minCharacterCount != null) &&
              ((additionalScreen == null) || validate(additionalScreen))

      "login_email_username_prompt", "sign_up_email_prompt" -> !screenInformation.emailHint.isNullOrEmpty() &&
              ((additionalScreen == null) || validate(additionalScreen))

      "login_forgot_password" -> !screenInformation.emailHint.isNullOrEmpty() &&
              ((additionalScreen == null) || validate(additionalScreen))

      "sign_up_regulation_acceptance" -> (screenInformation.rulesAndRegulations?.destination != null) &&
              destinationApiRepresentationValidator.validate(screenInformation.rulesAndRegulations.destination) &&
              (screenInformation.privacyPolicy?.destination != null) &&
              destinationApiRepresentationValidator.validate(screenInformation.privacyPolicy.destination) &&
              (screenInformation.checkbox != null) &&
              ((additionalScreen == null) || validate(additionalScreen))

      "sign_up_password_prompt" -> !screenInformation.passwordHint.isNullOrEmpty() &&
              ((additionalScreen == null) || validate(additionalScreen))

      "sign_up_username_prompt" -> !screenInformation.usernameHint.isNullOrEmpty() &&
              (representation.validationRulesApiRepresentation?.username?.minCharacterCount != null) &&
              ((additionalScreen == null) || validate(additionalScreen))

      // These screens require a valid additional screen.
      "login_password_prompt", "sign_up_email_already_exists" -> !screenInformation.passwordHint.isNullOrEmpty() &&
              !screenInformation.forgotPasswordButtonLabel.isNullOrEmpty() &&
              (additionalScreen != null) &&
              validate(additionalScreen)

      else -> throw IllegalArgumentException("The value of `nextScreen` is unknown!")
    }
  }
}
