package app.lorlaza

import app.display.model.DisplayCommand

class SubscriptionRequestAction(private val viewModel: LorlazaViewModel) {
  suspend operator fun invoke() {
    // The unsubscribe item showing means the user is subscribed, so turning it off asks for
    // confirmation first.
    if (viewModel.viewState.value == MenuItem.UnsubscribeMenuItem) {
      viewModel.events.send(DisplayCommand.DisplayConfirmationDialogCommand(4))
    } else {
      viewModel.toggleNotificationsSubscription()
    }
  }
}
