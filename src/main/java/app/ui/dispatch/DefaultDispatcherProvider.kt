package app.ui.dispatch

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The app's dispatchers: Android's main thread and the shared IO pool.
 */
class DefaultDispatcherProvider : DispatcherProvider {
    /**
     * Using Dispatchers.Main without an Android main dispatcher available throws.
     */
    override val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
    override val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
}
