package app.ui.viewmodel

import androidx.lifecycle.ViewModel
import app.ui.dispatch.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/**
 * A view model that is the scope of its own coroutines: they start on the provider's main
 * dispatcher unless given another one, a failing child does not cancel the others, and all of
 * them are cancelled when the view model is cleared.
 */
abstract class CoroutineViewModel(dispatcherProvider: DispatcherProvider) : ViewModel(), CoroutineScope {

    /**
     * The job is created once, with the view model.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + dispatcherProvider.mainDispatcher

    override fun onCleared() {
        // Cancels the job, so no coroutine started on this scope runs after clearing.
        cancel()
    }
}
