/*
 * Terms-acceptance screen state: two Destination2 links, each paired with its label, plus a
 * checkbox label and a submit label.
 */
package app.auth.flow.model

import app.exploration.model.Destination2

data class SignupRegulationAcceptanceScreen(
    val title: String,
    val submitLabel: String,
    val rulesAndRegulationsDestination: Destination2,
    val rulesAndRegulationsLabel: String,
    val privacyPolicyDestination: Destination2,
    val privacyPolicyLabel: String,
    val checkboxLabel: String,
):SignupScreen()
