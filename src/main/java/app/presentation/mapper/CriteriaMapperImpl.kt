/*
 * Copies each of the six criteria fields unchanged from the domain type into the presentation
 * type, with no defaulting or validation.
 */
package app.presentation.mapper

import app.exploration.model.Criteria2
import com.pelnono.presentation.model.Criteria

class CriteriaMapperImpl : CriteriaMapper {

    override fun map(input: Criteria2): Criteria =
        Criteria(
            query = input.query,
            tab = input.tab,
            groupId = input.groupId,
            merchantId = input.merchantId,
            eventId = input.eventId,
            userId = input.userId,
        )
}
