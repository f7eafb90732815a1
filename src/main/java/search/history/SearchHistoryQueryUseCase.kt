/*
 * Declares the history-search use case, taking the query as a String.
 */
package search.history

import app.usecase.SuspendableUseCase

interface SearchHistoryQueryUseCase : SuspendableUseCase<String, Unit, Unit>
