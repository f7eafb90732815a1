/*
 * Finds the DisplayTemplate whose value equals the string exactly, and the first declared match
 * wins; an unmatched string throws NullPointerException instead of returning null.
 */
package app.search.suggestion.lookup

import app.data.entity.SearchDisplayEntity

object SectionItemTypeLookup {
    fun byType(type: String): SearchDisplayEntity.DisplayTemplate {
        for (swimlaneType in SearchDisplayEntity.DisplayTemplate.values()) {
            if (swimlaneType.value == type) {
                return swimlaneType
            }
        }

        throw NullPointerException()
    }
}
