/*
 * Wraps the device id of a device response in a DeviceId; UserMapper uses it for a user's optional
 * device.
 */
package app.network.mapper

import app.common.result.Mapper
import app.user.model.DeviceId
import com.pelnono.network.apirepresentation.DeviceApiRepresentation

class DeviceMapper : Mapper<DeviceApiRepresentation, DeviceId> {

    override fun map(input: DeviceApiRepresentation): DeviceId = DeviceId(
        deviceId = input.deviceId
    )
}
