/*
 * Defines the remote fetch of screen data from user input, failing with an ErrorType whose payload
 * is a ValidationResult subtype.
 */
package app.teldelor.data

import app.auth.flow.model.MssuInputRepresentation
import app.common.result.Result
import app.network.error.ErrorType
import app.user.model.MssuData
import app.user.model.ValidationResult

interface MssuRemoteDataStore {

    suspend fun fetchScreen(
        input: MssuInputRepresentation
    ): Result<MssuData, ErrorType<out ValidationResult>>

}
