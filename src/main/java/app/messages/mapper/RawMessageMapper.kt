/*
 * Names the mapper that turns one RawMessage into a display Message.
 */
package app.messages.mapper

import app.common.result.Mapper
import app.messages.model.Message
import app.messages.model.RawMessage

interface RawMessageMapper : Mapper<RawMessage, Message>
