/*
 * Contract for converting a domain message into its display model.
 */
package app.error.mapper

import app.common.result.Mapper
import app.message.model.MessageDisplayModel
import app.messages.model.Message

interface MessageDisplayModelMapper : Mapper<Message, MessageDisplayModel>
