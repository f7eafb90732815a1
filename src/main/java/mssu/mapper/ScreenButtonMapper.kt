/*
 * Mapper contract from a flow screen to its bottom submit-button settings.
 */
package mssu.mapper

import app.auth.flow.model.SignupScreen
import app.common.result.Mapper
import app.teldelor.screen.MssuSubmitLabel

internal interface ScreenButtonMapper : Mapper<SignupScreen, MssuSubmitLabel>
