/*
 * Supplies a HardwareIdInterceptor built from a string taken from stringProvider, and creates a
 * new interceptor on each get().
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.network.interceptor.HardwareIdInterceptor;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ApiKeyModule implements Factory<HardwareIdInterceptor> {
    public final Provider<String> stringProvider;

    public ApiKeyModule(Provider<String> stringProvider) {
        this.stringProvider = stringProvider;
    }

    @Override
    public HardwareIdInterceptor get() {
        // The string is fetched again on every call and passed straight to the constructor with no
        // null check here; checkNotNull only guards the constructed interceptor.
        return (HardwareIdInterceptor) Preconditions.checkNotNull(new HardwareIdInterceptor(stringProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
