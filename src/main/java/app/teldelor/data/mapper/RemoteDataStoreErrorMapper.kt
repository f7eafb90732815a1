/*
 * Names the Mapper contract that turns remote ErrorType failures into AuthEvent values for
 * MssuRepositoryImpl.
 */
package app.teldelor.data.mapper

import app.auth.flow.AuthRequestService
import app.common.result.Mapper
import app.network.error.ErrorType
import app.user.model.ValidationResult

interface RemoteDataStoreErrorMapper :
    Mapper<ErrorType<out ValidationResult>, AuthRequestService.AuthEvent>
