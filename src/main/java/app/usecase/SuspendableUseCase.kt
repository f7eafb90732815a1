/*
 * Base contract: a use case is invoked like a function and suspends until it yields a Result.
 */
package app.usecase

import app.common.result.Result

interface SuspendableUseCase<in ParamsT, ReturnT, ErrorT> {
    suspend operator fun invoke(params: ParamsT): Result<ReturnT, ErrorT>
}
