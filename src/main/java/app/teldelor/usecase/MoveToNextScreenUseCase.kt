/*
 * Declares the contract for advancing the auth flow: MoveToNextScreenParams in, SignupState out,
 * BaseScreen on failure.
 */
package app.teldelor.usecase

import app.auth.flow.model.BaseScreen
import app.auth.flow.model.MoveToNextScreenParams
import app.auth.flow.model.SignupState
import app.usecase.UseCase

interface MoveToNextScreenUseCase : UseCase<MoveToNextScreenParams, SignupState, BaseScreen>
