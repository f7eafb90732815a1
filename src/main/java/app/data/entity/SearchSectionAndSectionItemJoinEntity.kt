/*
 * Mutable data record ordering one section item within a section for a criteria hash; the section
 * and item ids cannot change after construction.
 */
package app.data.entity

data class SearchSectionAndSectionItemJoinEntity(
        var criteriaHash: String,
        val sectionId: String,
        val sectionItemId: String,
        var order: Int,
        var syncDate: Long
) {
    companion object{}
}
