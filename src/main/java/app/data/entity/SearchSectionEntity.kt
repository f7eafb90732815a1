/*
 * Mutable section record holding an id, a title and an analytics id, all non-null strings.
 */
package app.data.entity

data class SearchSectionEntity(
        var id: String,
        var title: String,
        var analyticsId: String
) {
        companion object{}
}
