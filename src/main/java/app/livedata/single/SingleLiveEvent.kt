/*
 * Delivers each set value to an observer at most once. setValue raises a pending flag, and the
 * wrapper installed by observe clears that flag atomically before forwarding the value. When
 * LiveData re-dispatches the same value to a reactivated observer, it is therefore dropped.
 */
package app.livedata.single

import app.badge.MessageTarget
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.badge.report
import java.util.concurrent.atomic.AtomicBoolean

/**
 * LiveData implementation that send updates to registered observers only one time
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    /**
     * Holds true from a setValue until the first wrapper delivers that value.
     */
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // A second observer is still registered, but whichever wrapper wins compareAndSet first
        // consumes the flag, so the others see false.
        if (hasObservers()) {
            report(
                channel = MessageTarget,
                tag = "SingleLiveEvent",
                throwable = IllegalStateException("Multiple observers registered; only one will be notified of changes."),
            )
        }

        // Observe the internal MutableLiveData
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }

    override fun setValue(t: T?) {
        // The flag must be set before super.setValue, which dispatches to active observers at
        // once. In the reverse order, the wrapper would read false and drop the value.
        pending.set(true)
        super.setValue(t)
    }
}
