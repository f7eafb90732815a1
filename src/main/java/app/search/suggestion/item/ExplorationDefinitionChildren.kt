/*
 * Groups a TopDisplayEntity with a CriteriaEntity, the two required children of an exploration
 * definition.
 */
package app.search.suggestion.item

import app.data.entity.CriteriaEntity
import app.data.entity.TopDisplayEntity

data class ExplorationDefinitionChildren(
    val topDisplayEntity: TopDisplayEntity,
    val criteriaEntity: CriteriaEntity
)
