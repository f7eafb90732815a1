/*
 * Builds a home message from a stored entity, passing the entity's id, sort value, display date
 * and content by position.
 */
package app.data.mapping

import app.data.entity.LorlazaMessageEntity
import app.lorlaza.home.LorlazaMessage

class CriteriaMapperImpl : CriteriaMapper {
    override fun map(input: LorlazaMessageEntity): LorlazaMessage {
        return LorlazaMessage(
            input.id,
            input.sortValue,
            input.displayDate,
            input.content
        )
    }
}
