/*
 * Builds a criteria model from its row, passing the fields by position. The stored hash key is not
 * carried over.
 */
package app.data.mapping

import app.data.entity.CriteriaEntity
import app.lorlaza.data.Criteria as Criteria2

internal class ItemEntityMapperImpl : ItemEntityMapper {
    override fun map(input: CriteriaEntity): Criteria2 {
        return Criteria2(
            input.query,
            input.tab,
            input.groupId,
            input.merchantId,
            input.eventId,
            input.userId
            )
    }
}
