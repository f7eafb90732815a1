/*
 * Mapper contract that turns local-store Outcome errors into a PostDeviceDataResult.
 */
package app.postdevice.data

import app.common.result.Mapper
import app.network.error.Outcome
import device.registration.PostDeviceDataRepository.PostDeviceDataResult

interface LocalDataStoreErrorMapper: Mapper<Outcome, PostDeviceDataResult>
