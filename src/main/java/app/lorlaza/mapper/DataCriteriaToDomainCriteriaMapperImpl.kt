/*
 * Copies all six criteria fields by name into the domain Criteria2, so null values pass through
 * unchanged and nothing is computed, defaulted or validated.
 */
package app.lorlaza.mapper

import app.lorlaza.data.Criteria

class DataCriteriaToDomainCriteriaMapperImpl : DataCriteriaToDomainCriteriaMapper {

    override fun map(input: Criteria): app.exploration.model.Criteria2 {
        return input.let {
            app.exploration.model.Criteria2(
                query = it.query,
                tab = it.tab,
                groupId = it.groupId,
                merchantId = it.merchantId,
                eventId = it.eventId,
                userId = it.userId
            )
        }
    }
}
