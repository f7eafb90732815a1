/*
 * Declares the contract for stepping back in the auth flow: MoveToPreviousScreenParams in,
 * SignupState out, BaseScreen on failure.
 */
package app.teldelor.usecase

import app.auth.flow.model.BaseScreen
import app.auth.flow.model.MoveToPreviousScreenParams
import app.auth.flow.model.SignupState
import app.usecase.UseCase

interface MoveToPreviousScreenUseCase : UseCase<MoveToPreviousScreenParams, SignupState, BaseScreen>
