/*
 * Bundles depth, user input, a SignupScreen value and a JSON payload for backward navigation.
 */
package app.auth.flow.model

import app.exploration.model.JsonPayload

data class MoveToPreviousScreenParams(
    val currentDepth: Int,
    val userInput: ScreenUserInput,
    val screenData: SignupScreen,
    val ocularContext: JsonPayload
)
