/*
 * Toggles the notification subscription with no confirmation step and ignores the returned result.
 */
package app.lorlaza

internal class SubscriptionToggleAction(private val viewModel: LorlazaViewModel) {
  suspend operator fun invoke() {
    viewModel.toggleNotificationsSubscription()
  }
}
