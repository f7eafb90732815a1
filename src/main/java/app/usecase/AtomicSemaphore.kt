/*
 * Single-permit, non-blocking semaphore on an AtomicBoolean: only one compareAndSet from true to
 * false succeeds until release sets the flag true again.
 */
package app.usecase

import java.util.concurrent.atomic.AtomicBoolean

class AtomicSemaphore : Semaphore {
    private val available = AtomicBoolean(true)

    override fun tryAcquire(): Boolean {
        return available.compareAndSet(true, false)
    }

    override fun release() {
        available.set(true)
    }
}
