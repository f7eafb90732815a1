/*
 * Declares the device-posting use case, which accepts input of any type.
 */
package startup.device

import app.usecase.UseCase

interface PostDeviceUseCase : UseCase<Any, Unit, Unit>
