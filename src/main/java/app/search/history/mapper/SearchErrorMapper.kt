package app.search.history.mapper

import app.common.result.Mapper
import app.network.error.Outcome
import search.section.SearchSuggestionsError

/**
 * Maps network/data [Outcome] errors into [SearchSuggestionsError].
 */
interface SearchErrorMapper : Mapper<Outcome, SearchSuggestionsError>
