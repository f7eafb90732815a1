/*
 * Hands out a new AtomicSemaphore per request, with a holder that keeps one shared factory.
 */
package app.di.providers;

import dagger.internal.Preconditions;
import app.usecase.AtomicSemaphore;
import dagger.internal.Factory;

public final class SemaphoreFactory implements Factory<AtomicSemaphore> {
    @Override
    public AtomicSemaphore get() {
        // A fresh semaphore per call, so consumers injected through separate get() calls never
        // share one semaphore through this factory.
        final AtomicSemaphore semaphore = new AtomicSemaphore();
        Preconditions.checkNotNull(semaphore, "Cannot return null from a non-@Nullable @Provides method");
        return semaphore;
    }

    /**
     * Class initialization creates the shared factory once, on the first read of instance.
     */
    public static final class SemaphoreHolder {
        public static final SemaphoreFactory instance = new SemaphoreFactory();
    }
}
