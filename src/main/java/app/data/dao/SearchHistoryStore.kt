/*
 * Contract for destination history: insert one or many, look up a display, term key or theme name,
 * and count.
 */
package app.data.dao

import app.data.entity.Destination2
import app.search.suggestion.item.DestinationEntityAndChildren

interface SearchHistoryStore {
    infix fun insertHistoryItem(destination: Destination2)
    infix fun insertHistoryItems(destinations: List<Destination2>)
    /**
     * Returns null for an unknown hash; loadHistory then drops that history item.
     */
    infix fun getSearchDisplay(hash: String): DestinationEntityAndChildren?
    infix fun getSearchTermKey(searchTerm: String): String
    infix fun getThemeName(hash: String): String

    fun count(): Int
}
