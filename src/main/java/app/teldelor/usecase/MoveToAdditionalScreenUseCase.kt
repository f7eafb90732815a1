/*
 * Declares the contract for confirming a signup step: MoveToAdditionalScreenParams in, SignupState
 * out, BaseScreen on failure.
 */
package app.teldelor.usecase

import app.auth.flow.model.BaseScreen
import app.auth.flow.model.MoveToAdditionalScreenParams
import app.auth.flow.model.SignupState
import app.usecase.UseCase

interface MoveToAdditionalScreenUseCase :
        UseCase<MoveToAdditionalScreenParams, SignupState, BaseScreen>
