/*
 * Names the Mapper contract that turns MssuData into a SignupScreen.
 */
package app.teldelor.data.mapper

import app.auth.flow.model.SignupScreen
import app.common.result.Mapper
import app.user.model.MssuData

interface MssuDataOutputToScreenDataMapper : Mapper<MssuData, SignupScreen>
