/*
 * Pairs a required top display and criteria with an optional section name.
 */
package app.exploration.model

data class ExplorationDefinition2(
    val topDisplay: TopDisplay2,
    val criteria: Criteria2,
    val section: String?,
)
