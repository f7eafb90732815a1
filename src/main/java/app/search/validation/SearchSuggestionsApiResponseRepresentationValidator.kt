/*
 * Accepts a suggestions response only when every section item across all suggestions passes the
 * item validator; the nested any stops at the first invalid item. An empty data list passes. The
 * remote data store turns a false result into ConflictError.
 */
package app.search.validation

import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.apirepresentation.SearchSectionItemApiRepresentation
import com.pelnono.network.apirepresentation.SearchSuggestionsApiRepresentation

class SearchSuggestionsApiResponseRepresentationValidator(
  private val searchSectionItemApiResponseRepresentationValidator: SearchSectionItemApiRepresentationValidator
) {
  fun validate(
    apiResponseRepresentation: ApiSuccessRepresentation<List<SearchSuggestionsApiRepresentation>, Void>
  ): Boolean =
    !apiResponseRepresentation.data.any { suggestion: SearchSuggestionsApiRepresentation ->
      suggestion.sectionItems.any { item: SearchSectionItemApiRepresentation ->
        !searchSectionItemApiResponseRepresentationValidator.validate(item)
      }
    }
}
