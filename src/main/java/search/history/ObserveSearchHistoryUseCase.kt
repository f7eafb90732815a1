/*
 * Declares a use case that streams history items, failing with SearchHistoryError.
 */
package search.history

import app.usecase.UseCaseInvoker
import search.section.SearchSectionItem

interface ObserveSearchHistoryUseCase : UseCaseInvoker<Unit, List<SearchSectionItem>, SearchHistoryError>
