/*
 * Bundles a navigation request's origin, depth, target screen name, user input and JSON payload.
 */
package app.auth.flow.model

import app.exploration.model.JsonPayload

data class MoveToNextScreenParams (
    val calledFrom: CalledFrom,
    val currentDepth: Int,
    val screenName: String,
    val userInput: ScreenUserInput,
    val ocularContext: JsonPayload
) {

    /**
     * Records which of four triggers started the request.
     */
    enum class CalledFrom {
        APPLE,
        FACEBOOK,
        GOOGLE,
        NEXT
    }

}
