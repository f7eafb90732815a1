/*
 * Invokes with params and returns a Flow of Loadable-wrapped Results instead of a single Result.
 */
package app.usecase

import app.common.result.Loadable
import app.common.result.Result
import kotlinx.coroutines.flow.Flow

interface UseCaseInvoker<in ParamsT, ReturnT, ErrorT> {
    suspend operator fun invoke(params: ParamsT): Flow<Loadable<Result<ReturnT, ErrorT>>>
}
