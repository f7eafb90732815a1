/*
 * Mapper contract that turns postDevice's ErrorType failures into a PostDeviceDataResult for the
 * repository.
 */
package app.postdevice.data

import app.common.result.Mapper
import app.network.error.ErrorType
import app.search.history.util.AbstractSearchHistoryDefaults
import device.registration.PostDeviceDataRepository.PostDeviceDataResult

interface RemoteDataStoreErrorMapper: Mapper<ErrorType<AbstractSearchHistoryDefaults>, PostDeviceDataResult>
