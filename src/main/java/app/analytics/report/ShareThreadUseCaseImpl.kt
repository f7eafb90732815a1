/*
 * Passes each ShareThreadParams field by name to AnalyticsEventReportRepository.shareThread,
 * including a null packageName. It returns a new Success(Unit) or Failure(Unit) that matches the
 * repository's outcome.
 */
package app.analytics.report

import app.common.result.Failure
import app.common.result.Result
import app.common.result.Success

class ShareThreadUseCaseImpl(
    private val analyticsEventReportRepository: AnalyticsEventReportRepository,
) : ShareThreadUseCase {

    override suspend fun invoke(params: ShareThreadParams): Result<Unit, Unit> {
        return when (val result = analyticsEventReportRepository.shareThread(
            ocularContext = params.ocularContext,
            eventDateInMilliseconds = params.eventDateInMilliseconds,
            threadId = params.threadId,
            packageName = params.packageName
        )) {
            is Success -> Success(Unit)
            is Failure -> Failure(Unit)
        }
    }
}
