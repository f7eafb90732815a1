/*
 * Suspendable use case with no input, yielding a subscription change result or a loading event.
 */
package app.lorlaza.usecase

import app.messages.model.LoadingEvent
import app.messages.model.SubscriptionStateChangeResult
import app.usecase.SuspendableUseCase

interface ChangeLorlazaNotificationsSubscriptionStateUseCase :
    SuspendableUseCase<Unit, SubscriptionStateChangeResult, LoadingEvent>
