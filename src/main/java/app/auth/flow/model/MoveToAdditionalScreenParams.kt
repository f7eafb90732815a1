/*
 * Bundles depth, user input and a JSON payload for one navigation request.
 */
package app.auth.flow.model

import app.exploration.model.JsonPayload

data class MoveToAdditionalScreenParams (
    val currentDepth: Int,
    val userInput: ScreenUserInput,
    val ocularContext: JsonPayload
)
