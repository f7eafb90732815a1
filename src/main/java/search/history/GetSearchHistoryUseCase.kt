/*
 * Declares the history-fetch use case: String query in, Unit Result out.
 */
package search.history

import app.usecase.SuspendableUseCase

interface GetSearchHistoryUseCase : SuspendableUseCase<String, Unit, Unit>
