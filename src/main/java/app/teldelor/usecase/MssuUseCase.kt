/*
 * Declares the contract for starting authentication: StartAuthenticationProcessParams in,
 * SignupState out, BaseScreen on failure.
 */
package app.teldelor.usecase

import app.auth.flow.model.BaseScreen
import app.auth.flow.model.SignupState
import app.auth.flow.model.StartAuthenticationProcessParams
import app.usecase.UseCase

interface MssuUseCase : UseCase<StartAuthenticationProcessParams, SignupState, BaseScreen>
