/*
 * Flips the notifications subscription by reading the current state from the repository, then
 * subscribing or unsubscribing depending on it. A failure from any step is returned unchanged and
 * stops the later steps.
 */
package app.lorlaza.usecase

import app.common.result.Failure
import app.common.result.Result
import app.common.result.Success
import app.messages.MessagesRepository
import app.messages.model.LoadingEvent
import app.messages.model.SubscriptionState
import app.messages.model.SubscriptionStateChangeResult

class ChangeLorlazaNotificationsSubscriptionStateUseCaseImpl(
    private val lorlazaRepository: MessagesRepository,
) : ChangeLorlazaNotificationsSubscriptionStateUseCase {
    override suspend operator fun invoke(argument: Unit): Result<SubscriptionStateChangeResult, LoadingEvent> {
        val result = lorlazaRepository.getNotificationsSubscriptionState()

        // A failed state read is passed straight through as the result, so no subscribe or
        // unsubscribe call is made.
        return when (result) {
            is Failure -> result
            is Success -> toggleLorlazaNotificationsSubscriptionState(result.value)
        }
    }

    suspend fun toggleLorlazaNotificationsSubscriptionState(
        subscriptionState: SubscriptionState,
    ): Result<SubscriptionStateChangeResult, LoadingEvent> =
        when (subscriptionState) {
            // Onboarding is handled like unsubscribed, so either state leads to a subscribe call.
            SubscriptionState.ONBOARDING,
            SubscriptionState.UNSUBSCRIBED,
            -> lorlazaRepository.subscribeToNotifications()

            // Unsubscribing only happens after the unread newsletter count is reset; a failed
            // reset is returned as is and nothing is unsubscribed.
            SubscriptionState.SUBSCRIBED,
            -> {
                val result = lorlazaRepository.resetLorlazaUnreadNewsletterCount()

                when (result) {
                    is Failure -> result
                    is Success -> lorlazaRepository.unsubscribeFromNotifications()
                }
            }
        }
}
