package app.usecase

/**
 * A non-blocking gate; tryAcquire returns at once instead of waiting.
 */
interface Semaphore {

    /**
     * Tries to acquire the semaphore and return true if succeeds.
     */
    fun tryAcquire(): Boolean

    /**
     * Releases the permit so that another thread can acquire it. Doesn't block.
     */
    fun release()
}
