/*
 * Use-case contract that takes SendPressedNotificationParams and returns Result<Unit, Unit>.
 */
package app.analytics.report

import app.usecase.SuspendableUseCase

interface ReportOpenNotificationUseCase :
    SuspendableUseCase<SendPressedNotificationParams, Unit, Unit>
