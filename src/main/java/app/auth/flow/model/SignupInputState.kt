/*
 * SignupState bundling a step index, screen data and user input; as a plain class, equality is by
 * reference.
 */
package app.auth.flow.model

class SignupInputState(val stepIndex: Int, val data: SignupScreen, val userInput: ScreenUserInput) : SignupState()
