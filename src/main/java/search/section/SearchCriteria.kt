/*
 * Holds a search query and an optional tab.
 */
package search.section

import app.badge.normalize

data class SearchCriteria(val query: String, val tab: String? = null) {

    /**
     * With a null tab the concatenation appends the text null: query "ab" gives "abnull" before
     * normalize.
     */
    fun key(): String {
        return (query+tab).normalize()
    }

    companion object {
        val NO_CRITERIA = "NO_CRITERIA".normalize()
    }
}
