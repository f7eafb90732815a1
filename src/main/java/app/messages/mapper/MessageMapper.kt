/*
 * Names the mapper from raw message results to the MessagesState shown on screen.
 */
package app.messages.mapper

import app.common.result.Mapper
import app.messages.model.MessagesState
import app.messages.model.RawMessagesResult

interface MessageMapper : Mapper<RawMessagesResult, MessagesState>
