package app.livedata.observer

import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData

/**
 * Adapts a LiveData Observer to a MutableLiveData delegate by forwarding each value to it.
 */
class ObserverWrapper<T>(
    private val delegate: MutableLiveData<T>,
) : Observer<T> {

    override fun onChanged(value: T) {
        delegate.value = value
    }
}
