package search.model

import app.client.core.common.util.HashUtils.md5 as stableHash
import app.exploration.model.Scope2
import search.section.SuggestionLayout

/**
 * Represents how a search item should be visually displayed.
 */
data class SearchDisplay internal constructor(
    /**
     * The primary title of the item
     */
    val title: String,

    /**
     * Optional image to represent the item
     */
    val imageUrl: String?,

    /**
     * Layout template for the item
     */
    val template: SuggestionLayout,

    /**
     * Placeholder type for the item's image
     */
    val imagePlaceholderType: Scope2,
) {

    /**
     * Builds a key from all display fields.
     */
    internal fun buildKey(): String {
        // Fields are joined with no separator. A null imageUrl is appended as the text "null", and
        // template and imagePlaceholderType contribute their toString() output.
        val raw = buildString {
            append(title)
            append(imageUrl)
            append(template)
            append(imagePlaceholderType)
        }
        // Equal display fields give the same raw string, and therefore the same key.
        return stableHash(raw)
    }
}
