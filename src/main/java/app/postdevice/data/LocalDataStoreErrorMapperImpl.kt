/*
 * Converts local-store read failures into the Cancelled result; the when has no else branch, so
 * every Outcome case must be listed here for the code to compile.
 */
package app.postdevice.data

import app.network.error.CancelledError
import app.network.error.Outcome
import app.network.error.TimeoutError
import device.registration.PostDeviceDataRepository.PostDeviceDataResult

class LocalDataStoreErrorMapperImpl: LocalDataStoreErrorMapper {

    override fun map(input: Outcome): PostDeviceDataResult = when(input) {
        TimeoutError, CancelledError -> PostDeviceDataResult.Cancelled
    }
}
