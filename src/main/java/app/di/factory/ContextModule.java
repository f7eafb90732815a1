/*
 * Builds a new UserDataSyncer around the Context obtained from contextProvider on every get()
 * call.
 */
package app.di.factory;

import android.content.Context;
import dagger.internal.Preconditions;
import app.bridge.datastore.UserDataSyncer;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ContextModule implements Factory<UserDataSyncer> {
    public final Provider<Context> contextProvider;

    public ContextModule(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public UserDataSyncer get() {
        Context context = contextProvider.get();
        // A null Context stops here with an exception naming "context", so UserDataSyncer is never
        // built with null.
        Intrinsics.checkParameterIsNotNull(context, "context");
        return (UserDataSyncer) Preconditions.checkNotNull(new UserDataSyncer(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
