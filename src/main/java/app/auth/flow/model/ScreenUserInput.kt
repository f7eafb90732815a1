/*
 * Mutable holder of values a user entered on signup screens; merge folds another input into this
 * one in place, leaving the argument unchanged.
 */
package app.auth.flow.model

data class ScreenUserInput(
        var currentScreen: String? = null,
        var email: String? = null,
        var emailBackup: String? = null,
        var username: String? = null,
        var password: String? = null,
        var appleAuthenticationCode: String? = null,
        var facebookToken: String? = null,
        var googleToken: String? = null,
        var acceptRulesAndRegulations: Boolean? = null
) {

        // Fills every field still unset here with the value from the given input.
        fun merge(screenUserInput: ScreenUserInput) {
                // Values already set here win: if this holds email "a" and the argument holds "b",
                // email stays "a", while a null becomes the argument's value.
                currentScreen = currentScreen ?: screenUserInput.currentScreen
                email = email ?: screenUserInput.email
                emailBackup = emailBackup ?: screenUserInput.emailBackup
                username = username ?: screenUserInput.username
                password = password ?: screenUserInput.password
                appleAuthenticationCode = appleAuthenticationCode ?: screenUserInput.appleAuthenticationCode
                facebookToken = facebookToken ?: screenUserInput.facebookToken
                googleToken = googleToken ?: screenUserInput.googleToken
                // A stored false counts as set, so a true from the argument never replaces it.
                acceptRulesAndRegulations = acceptRulesAndRegulations ?: screenUserInput.acceptRulesAndRegulations
        }
}
