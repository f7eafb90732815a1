package app.livedata.observer

import androidx.lifecycle.Observer
import j.p.s_2

/**
 * Adapts a LiveData Observer to a s_2 delegate by forwarding each value to a.
 */
class ObserverWrapper<T>(
    private val delegate: s_2<T>,
) : Observer<T> {

    override fun onChanged(value: T) {
        delegate.a(value)
    }
}
