/*
 * Contract for turning data-layer Criteria into domain Criteria2 values.
 */
package app.lorlaza.mapper

import app.common.result.Mapper
import app.lorlaza.data.Criteria

interface DataCriteriaToDomainCriteriaMapper :
    Mapper<Criteria, app.exploration.model.Criteria2>
