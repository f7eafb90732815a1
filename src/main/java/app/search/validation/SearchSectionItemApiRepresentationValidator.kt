/*
 * Validates a search section item only by checking its destination with
 * DestinationApiRepresentationValidator.
 */
package app.search.validation

import com.pelnono.network.apirepresentation.SearchSectionItemApiRepresentation

class SearchSectionItemApiRepresentationValidator(
  private val destinationApiRepresentationValidator: DestinationApiRepresentationValidator
) {
  fun validate(apiResponseRepresentation: SearchSectionItemApiRepresentation): Boolean =
    destinationApiRepresentationValidator.validate(apiResponseRepresentation.destination)
}
