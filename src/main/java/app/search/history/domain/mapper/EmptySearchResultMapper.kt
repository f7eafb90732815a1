package app.search.history.domain.mapper

import app.network.error.Outcome
import search.history.SearchHistoryError

/**
 * Default mapper that maps every network/data failure to [SearchHistoryError.Empty].
 */
internal class EmptySearchResultMapper : SearchResultMapper {
    /**
     * The input is ignored, so callers cannot tell one failure kind from another.
     */
    override fun map(input: Outcome): SearchHistoryError = SearchHistoryError.Empty
}
