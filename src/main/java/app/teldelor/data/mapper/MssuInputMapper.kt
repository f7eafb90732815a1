/*
 * Names the Mapper contract that converts a DeviceId into an auth-flow Device.
 */
package app.teldelor.data.mapper

import app.auth.flow.model.Device
import app.common.result.Mapper
import app.user.model.DeviceId

interface MssuInputMapper : Mapper<DeviceId, Device>
