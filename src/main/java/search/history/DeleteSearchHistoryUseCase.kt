/*
 * Declares the use case that deletes one history entry, given as a String.
 */
package search.history

import app.usecase.SuspendableUseCase

interface DeleteSearchHistoryUseCase : SuspendableUseCase<String, Unit, Unit>
