/*
 * Mapper contract yielding one Boolean flag for each flow screen.
 */
package mssu.mapper

import app.auth.flow.model.SignupScreen
import app.common.result.Mapper

internal interface ScreenFlagMapper : Mapper<SignupScreen, Boolean>
