/*
 * Copies a lorlaza message's id, display time in milliseconds and content into a new RawMessage,
 * setting only those three fields.
 */
package app.lorlaza.mapping

import app.lorlaza.home.LorlazaMessage
import app.messages.model.RawMessage

internal class LorlazaStateMapper : StateMapper {

    override fun map(input: LorlazaMessage): RawMessage {
        return RawMessage(
                id = input.id,
                displayDateMillis = input.displayDateMillis,
                content = input.content
        )
    }
}
