/*
 * Each get() call fetches a Context from the provider and returns a new PendingIntentPreferences
 * wrapping it, never a cached one.
 */
package app.di.factory;

import android.content.Context;
import app.preferences.PendingIntentPreferences;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Creates the local (pending intent id) preferences bound to the injected context.
 */
public final class ContextStoreFactory implements Factory {
    public final Provider<Context> contextProvider;

    public ContextStoreFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        Context context = this.contextProvider.get();
        if (context != null) {
            PendingIntentPreferences localPreferences = new PendingIntentPreferences(context);
            // The object was just created with new, so this Dagger check cannot fire here; it
            // keeps the non-@Nullable provision contract.
            Preconditions.checkNotNull((Object) localPreferences, "Cannot return null from a non-@Nullable @Provides method");
            return localPreferences;
        }
        // A null Context falls through to here; checkNotNullParameter throws a
        // NullPointerException naming "context", so the throw null after it is not reached.
        Intrinsics.checkNotNullParameter(null,"context");
        throw null;
    }
}
