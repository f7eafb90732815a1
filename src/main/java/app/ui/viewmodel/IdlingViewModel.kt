package app.ui.viewmodel

import app.ui.dispatch.DefaultDispatcherProvider

/**
 * A [CoroutineViewModel] on the app's own dispatchers, for the view models that take no
 * dispatcher provider.
 */
abstract class IdlingViewModel : CoroutineViewModel(DefaultDispatcherProvider())
