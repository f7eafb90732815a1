/*
 * Translates each remote error returned by postDevice into a PostDeviceDataResult, which
 * DeviceRepositoryImpl.postDeviceData wraps in a Failure. The when has no else branch, so every
 * ErrorType case, including the nested SpecificError payload, must be matched explicitly for the
 * code to compile.
 */
package app.postdevice.data

import app.network.error.ConflictError
import app.network.error.DecodeError
import app.network.error.EmptyError
import app.network.error.ErrorType
import app.network.error.ForbiddenError
import app.network.error.GoneError
import app.network.error.NetworkUnavailableError
import app.network.error.NotFoundError
import app.network.error.ParseError
import app.network.error.RateLimitError
import app.network.error.ServerError
import app.network.error.SpecificError
import app.network.error.UnauthorizedError
import app.network.error.UnknownError
import app.network.error.UnprocessableError
import app.network.error.ValidationError
import app.search.history.util.AbstractSearchHistoryDefaults
import app.search.history.util.SearchHistoryDefaults
import device.registration.PostDeviceDataRepository.PostDeviceDataResult

class RemoteDataStoreErrorMapperImpl: RemoteDataStoreErrorMapper {

    override fun map(input: ErrorType<AbstractSearchHistoryDefaults>): PostDeviceDataResult = when(input) {
        // A ServerError from postDevice, for example, reaches callers of postDeviceData as
        // Failure(PostDeviceDataResult.Completed).
        UnknownError, UnprocessableError, DecodeError,
        ServerError, EmptyError, ParseError,
        NetworkUnavailableError, NotFoundError, ConflictError -> PostDeviceDataResult.Completed
        // Rate-limit and authorization rejections share the Cancelled result that local read
        // errors also produce.
        RateLimitError, UnauthorizedError, ForbiddenError -> PostDeviceDataResult.Cancelled
        ValidationError -> PostDeviceDataResult.Started
        // GoneError maps to Failed.
        GoneError -> PostDeviceDataResult.Failed
        // Specific errors map to Failed
        is SpecificError -> when(val inputError = input.error) {
            is SearchHistoryDefaults -> PostDeviceDataResult.Failed
        }
    }
}
