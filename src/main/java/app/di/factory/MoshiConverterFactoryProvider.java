/*
 * Turns the injected Moshi into a Retrofit MoshiConverterFactory on every get() call. The adapters
 * registered on that Moshi are therefore the ones Retrofit uses to convert request and response
 * bodies.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import com.squareup.moshi.Moshi;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class MoshiConverterFactoryProvider implements Factory {
    public final Provider<Moshi> moshiProvider;

    public MoshiConverterFactoryProvider(Provider<Moshi> moshiProvider) {
        this.moshiProvider = moshiProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        Moshi moshi = this.moshiProvider.get();
        if (moshi != null) {
            // not lenient, no failure on unknown fields, no null serialization
            MoshiConverterFactory converterFactory = MoshiConverterFactory.create(moshi);
            // create(moshi) is a Java method outside Kotlin null-safety, so its result is checked
            // before being returned as non-null.
            Intrinsics.checkNotNullExpressionValue((Object) converterFactory, "MoshiConverterFactory.create(moshi)");
            Preconditions.checkNotNull((Object) converterFactory, "Cannot return null from a non-@Nullable @Provides method");
            return converterFactory;
        }
        Intrinsics.checkNotNullParameter(null,"moshi");
        throw null;
    }
}
