/*
 * Builds a new ApplicationPreferences around the Context from the injected provider each time
 * get() is called. A null Context ends in a NullPointerException naming the "context" parameter.
 */
package app.di.factory;

import android.content.Context;
import app.preferences.ApplicationPreferences;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ContextHelperFactory implements Factory {
    public final Provider<Context> contextProvider;

    public ContextHelperFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        Context context = this.contextProvider.get();
        if (context != null) {
            ApplicationPreferences applicationPreferences = new ApplicationPreferences(context);
            Preconditions.checkNotNull((Object) applicationPreferences, "Cannot return null from a non-@Nullable @Provides method");
            return applicationPreferences;
        }
        // Reached only when the provider returned null; checkNotNullParameter throws here, so the
        // throw after it is never executed.
        Intrinsics.checkNotNullParameter(null,"context");
        throw null;
    }
}
