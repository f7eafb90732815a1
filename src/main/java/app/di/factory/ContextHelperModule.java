/*
 * Builds a new PostDevicePreferences from the Context that contextProvider supplies, and fails
 * fast if that Context is null.
 */
package app.di.factory;

import android.content.Context;
import dagger.internal.Preconditions;
import app.preferences.PostDevicePreferences;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ContextHelperModule implements Factory<PostDevicePreferences> {
    public final Provider<Context> contextProvider;


    public ContextHelperModule(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public PostDevicePreferences get() {
        Context context = contextProvider.get();
        // When the provider yields null, this throws before construction with an exception naming
        // the argument "context", so PostDevicePreferences never receives null.
        Intrinsics.checkParameterIsNotNull(context, "context");
        return (PostDevicePreferences) Preconditions.checkNotNull(new PostDevicePreferences(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
