package app.search.validation

import com.pelnono.network.apirepresentation.DestinationApiRepresentation

class DestinationApiRepresentationValidator() {
  /**
   * Returns false only for a known destination type missing its required fields.
   */
  fun validate(apiResponseRepresentation: DestinationApiRepresentation): Boolean {
    val destinationType = apiResponseRepresentation.destinationType
    val information = apiResponseRepresentation.destinationInformation

    // Destination types outside the known set are accepted without further checks.
    if (
      destinationType !in listOf("external_url", "exploration", "user_profile", "lorlaza_home")
    ) {
      return true
    }

    // Each clause is true unless the type matches and its fields are present. For example,
    // "external_url" with a non-empty url makes the first clause false, so validation passes.
    // "lorlaza_home" needs no fields.
    if (
      ((destinationType != "external_url") || ((information == null) || information.url.isNullOrEmpty()))
      &&
      ((destinationType != "exploration") || ((information == null) || (information.explorationDefinition == null)))
      &&
      ((destinationType != "user_profile") || ((information == null) || (information.userId == null) || (information.username == null)))
      &&
      (destinationType != "lorlaza_home")
    ) {
      return false
    }

    return true
  }
}
