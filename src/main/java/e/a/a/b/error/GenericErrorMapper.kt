/*
 * Turns each search suggestion error into display text. Known error types map to fixed string
 * resources, while ErrorMessage passes its own message through as a literal.
 */
package e.a.a.b.error

import app.R
import app.display.model.StringLiteral
import app.display.model.StringRes
import app.display.model.TextModel
import search.section.SearchSuggestionsError

/**
 * Converts search suggestion errors to human-readable error messages.
 */
class GenericErrorMapper : ErrorStateMapper {

  override fun map(input: SearchSuggestionsError): TextModel {
    return when (input) {
      is SearchSuggestionsError.NetworkError -> {
        StringRes(R.string.generic_networking_error)
      }
      is SearchSuggestionsError.NotFound -> {
        StringRes(R.string.generic_internal_app_error)
      }
      is SearchSuggestionsError.ServerError -> {
        StringRes(R.string.generic_unexpected_server_response)
      }
      is SearchSuggestionsError.ErrorMessage -> {
        StringLiteral(input.message)
      }
      else -> {
        StringRes(R.string.generic_unknown_error)
      }
    }
  }
}
