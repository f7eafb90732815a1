package app.lorlaza.mapping

import app.common.result.Mapper
import app.network.error.ErrorType
import app.lorlaza.home.LorlazaResult
import app.messages.model.LoadingEvent

/**
 * Maps lorlaza error types to the loading event shown to the user.
 */
interface ErrorActionMapper : Mapper<ErrorType<LorlazaResult>, LoadingEvent>
