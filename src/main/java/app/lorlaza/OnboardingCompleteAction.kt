/*
 * Toggles the notification subscription and, only when that returns true, records onboarding
 * completion and starts listening to messages.
 */
package app.lorlaza

internal class OnboardingCompleteAction(private val viewModel: LorlazaViewModel) {
  suspend operator fun invoke() {
    if (viewModel.toggleNotificationsSubscription()) {
      viewModel.analyticsHelper.trackOnboardingCompleted()
      viewModel.listenToMessages()
    }
  }
}
