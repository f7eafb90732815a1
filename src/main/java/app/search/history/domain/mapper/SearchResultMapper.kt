package app.search.history.domain.mapper

import app.common.result.Mapper
import app.network.error.Outcome
import search.history.SearchHistoryError

/**
 * Maps network/data [Outcome] errors into [SearchHistoryError].
 */
interface SearchResultMapper : Mapper<Outcome, SearchHistoryError>
