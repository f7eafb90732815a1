package app.ui.dispatch

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The dispatchers a view model launches its work on: the main thread for the view state, the IO
 * pool for storage and network.
 */
interface DispatcherProvider {
    val mainDispatcher: CoroutineDispatcher
    /**
     * Blocking storage and network calls belong here, never on the main dispatcher.
     */
    val ioDispatcher: CoroutineDispatcher
}
