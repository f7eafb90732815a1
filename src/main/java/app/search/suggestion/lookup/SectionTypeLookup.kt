/*
 * Finds the ImagePlaceholderType whose value equals the string exactly, and the first declared
 * match wins; an unmatched string throws NullPointerException instead of returning null.
 */
package app.search.suggestion.lookup

import app.data.entity.SearchDisplayEntity

object SectionTypeLookup {
    fun byType(type: String): SearchDisplayEntity.ImagePlaceholderType {
        for (sectionType in SearchDisplayEntity.ImagePlaceholderType.values()) {
            if (sectionType.value == type) {
                return sectionType
            }
        }

        throw NullPointerException()
    }
}
