package app.search.history.mapper

import app.common.result.Mapper
import app.network.error.ErrorType
import search.model.SearchState
import search.section.SearchSuggestionsError

/**
 * Maps an [ErrorType] reported by the data layer into a [SearchSuggestionsError] understood by the UI layer.
 */
interface DataErrorMapper : Mapper<ErrorType<SearchState>, SearchSuggestionsError>
