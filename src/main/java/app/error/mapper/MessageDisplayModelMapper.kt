package app.error.mapper

import app.common.result.Mapper
import app.message.model.MessageDisplayModel
import app.messages.model.Message as Message2

/**
 * Converts a domain message into the model a list row displays.
 */
interface MessageDisplayModelMapper : Mapper<Message2, MessageDisplayModel>
