/*
 * Declares the history-clearing use case: Unit input, Unit Result.
 */
package search.history

import app.usecase.SuspendableUseCase

interface ClearSearchHistoryUseCase : SuspendableUseCase<Unit, Unit, Unit>
