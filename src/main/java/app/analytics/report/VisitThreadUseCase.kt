/*
 * Use-case contract that takes VisitThreadParams and returns Result<Unit, Unit>.
 */
package app.analytics.report

import app.usecase.SuspendableUseCase

interface VisitThreadUseCase : SuspendableUseCase<VisitThreadParams, Unit, Unit>
