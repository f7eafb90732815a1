/*
 * Converts each home message into a storage entity by copying its id, content, sort value and
 * display date in millis, in input order.
 */
package app.data.mapping

import app.data.entity.LorlazaMessageEntity
import app.lorlaza.home.LorlazaMessage

class CriteriaListMapperImpl : CriteriaListMapper {
    override fun map(input: List<LorlazaMessage>): List<LorlazaMessageEntity> {
        // The list is pre-sized to the input size because exactly one entity is added per message;
        // an empty input gives an empty list.
        return buildList(input.size) {
            input.forEach {
                add(
                    LorlazaMessageEntity(
                        it.id,
                        it.content,
                        it.sortValue,
                        it.displayDateMillis
                    )
                )
            }
        }
    }
}
