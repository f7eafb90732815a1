/*
 * Use-case contract that takes ShareThreadParams and returns Result<Unit, Unit>.
 */
package app.analytics.report

import app.usecase.SuspendableUseCase

interface ShareThreadUseCase : SuspendableUseCase<ShareThreadParams, Unit, Unit>
