package app.di.factory;

import android.content.Context;
import app.core.client.android.storage.preferences.LocalPreferences;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Creates local preferences bound to the injected context.
 */
public final class ContextStoreFactory implements Factory {
    public final Provider<Context> contextProvider;

    public ContextStoreFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        Context context = this.contextProvider.get();
        // A null context goes to the failure path below, so preferences are never built without
        // one.
        if (context != null) {
            LocalPreferences localPreferences = new LocalPreferences(context);
            Preconditions.checkNotNull((Object) localPreferences, "Cannot return null from a non-@Nullable @Provides method");
            return localPreferences;
        }
        Intrinsics.checkNotNullParameter(null,"context");
        throw null;
    }
}
