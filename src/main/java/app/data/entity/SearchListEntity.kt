/*
 * Mutable data record placing a section at a given order under a criteria hash, stamped with a
 * sync date.
 */
package app.data.entity

data class SearchListEntity(
        var criteriaHash: String,
        var sectionId: String,
        var order: Int,
        var syncDate: Long
) {
    companion object {}
}
