/*
 * Base for use cases that must not run concurrently. invoke takes the shared Semaphore without
 * waiting, runs doInvoke, then releases. A call that arrives while another is running does not
 * queue; it returns at once as a Success holding busyResult().
 */
package app.usecase

import app.common.result.Result
import app.common.result.Success

abstract class OneAtATimeUseCase<in ParamsT: Any, ReturnT, ErrorT>(private val useCaseSemaphore: Semaphore) :
    UseCase<ParamsT, ReturnT, ErrorT> {
    /**
     * Value returned as success when another invocation is still running.
     */
    abstract fun busyResult(): ReturnT

    override suspend operator fun invoke(params: ParamsT): Result<ReturnT, ErrorT> {
        // The busy return sits before the try, so a caller that never got the permit cannot
        // release the one held by the running call.
        if (!useCaseSemaphore.tryAcquire()) {
            return Success(busyResult())
        }

        try {
            return doInvoke(params)
        } finally {
            useCaseSemaphore.release()
        }
    }

    abstract suspend fun doInvoke(params: ParamsT): Result<ReturnT, ErrorT>
}
