/*
 * Builds a Device by copying only the deviceId field from the given DeviceId.
 */
package app.teldelor.data.mapper

import app.auth.flow.model.Device
import app.user.model.DeviceId

class MssuInputMapperImpl : MssuInputMapper {
    override fun map(
        input: DeviceId
    ): Device {
        return Device(
            deviceId = input.deviceId
        )
    }
}
