/*
 * Narrows the generic Mapper to turning an AuthEvent into a BaseScreen.
 */
package app.auth.flow.mapping

import app.auth.flow.AuthRequestService
import app.auth.flow.model.BaseScreen
import app.common.result.Mapper

interface AuthEventMapper: Mapper<AuthRequestService.AuthEvent, BaseScreen>
