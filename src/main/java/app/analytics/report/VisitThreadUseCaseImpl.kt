/*
 * Passes each VisitThreadParams field by name to AnalyticsEventReportRepository.visitThread and
 * returns a new Success(Unit) or Failure(Unit) that matches the repository's outcome, so callers
 * learn only whether the visit was reported.
 */
package app.analytics.report

import app.common.result.Failure
import app.common.result.Result
import app.common.result.Success

class VisitThreadUseCaseImpl(
    private val analyticsEventReportRepository: AnalyticsEventReportRepository,
) : VisitThreadUseCase {

    override suspend fun invoke(params: VisitThreadParams): Result<Unit, Unit> {
        return when (val result = analyticsEventReportRepository.visitThread(
            ocularContext = params.ocularContext,
            eventDateInMilliseconds = params.eventDateInMilliseconds,
            threadId = params.threadId
        )) {
            is Success -> Success(Unit)
            is Failure -> Failure(Unit)
        }
    }
}
