/*
 * Mapper contract from a whole flow input state to screen data.
 */
package mssu.mapper

import app.auth.flow.model.SignupInputState
import app.common.result.Mapper
import app.teldelor.screen.MssuScreenData

internal interface ScreenStateMapper : Mapper<SignupInputState, MssuScreenData>
