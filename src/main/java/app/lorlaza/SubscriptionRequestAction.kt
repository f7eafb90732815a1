/*
 * When the state already shows the unsubscribe item, emits a confirmation dialog command instead
 * of toggling; otherwise toggles the subscription at once.
 */
package app.lorlaza

import app.display.model.DisplayCommand

internal class SubscriptionRequestAction(private val viewModel: LorlazaViewModel) {
  suspend operator fun invoke() {
    if (viewModel.viewState.value == MenuItem2.UnsubscribeMenuItem) {
      viewModel.events.setValue(DisplayCommand.DisplayConfirmationDialogCommand(4))
    } else {
      viewModel.toggleNotificationsSubscription()
    }
  }
}
