/*
 * Mapper contract turning a domain flow screen into presentation screen data.
 */
package mssu.mapper

import app.auth.flow.model.SignupScreen
import app.common.result.Mapper
import com.pelnono.presentation.mssu.model.ScreenData

internal interface ScreenDataMapper : Mapper<SignupScreen, ScreenData>
