package e.a.a.b.error

import app.common.result.Mapper
import app.display.model.TextModel
import search.section.SearchSuggestionsError

/**
 * Converts an [SearchSuggestionsError] to a string that can be displayed by the user.
 */
interface ErrorStateMapper : Mapper<SearchSuggestionsError, TextModel>
