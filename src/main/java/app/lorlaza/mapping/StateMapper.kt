package app.lorlaza.mapping

import app.common.result.Mapper
import app.lorlaza.home.LorlazaMessage
import app.messages.model.RawMessage

/**
 * Maps a lorlaza message to the shared raw message model.
 */
interface StateMapper : Mapper<LorlazaMessage, RawMessage>
