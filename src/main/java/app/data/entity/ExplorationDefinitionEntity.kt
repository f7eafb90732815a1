/*
 * Mutable data record linking a hash to a display hash, a criteria hash and an optional section.
 */
package app.data.entity

data class ExplorationDefinitionEntity(
        var hash: String,
        var topDisplayHash: String,
        var criteriaHash: String,
        var section: String?
) {
    companion object {}
}
