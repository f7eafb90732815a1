/*
 * Builds a Moshi instance with three registered adapters: the API-error adapter factory, the void
 * adapter and the raw adapter. All three providers are read before any null check, and the checks
 * run in that same order. The first null found decides which parameter name the
 * NullPointerException carries. A new Moshi is built on each get() call.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import com.pelnono.network.adapter.ApiErrorRepresentationJsonAdapterFactory;
import com.pelnono.network.adapter.RawJsonAdapter;
import com.pelnono.network.adapter.VoidJsonAdapter;
import com.squareup.moshi.Moshi;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class MoshiProvider implements Factory {
    public final Provider<ApiErrorRepresentationJsonAdapterFactory> errorAdapterFactoryProvider;
    public final Provider<RawJsonAdapter> rawAdapterProvider;
    public final Provider<VoidJsonAdapter> voidAdapterProvider;

    public MoshiProvider(Provider<ApiErrorRepresentationJsonAdapterFactory> errorAdapterFactoryProvider, Provider<VoidJsonAdapter> voidAdapterProvider, Provider<RawJsonAdapter> rawAdapterProvider) {
        this.errorAdapterFactoryProvider = errorAdapterFactoryProvider;
        this.voidAdapterProvider = voidAdapterProvider;
        this.rawAdapterProvider = rawAdapterProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        ApiErrorRepresentationJsonAdapterFactory apiErrorRepresentationJsonAdapterFactory = this.errorAdapterFactoryProvider.get();
        VoidJsonAdapter voidJsonAdapter = this.voidAdapterProvider.get();
        RawJsonAdapter rawJsonAdapter = this.rawAdapterProvider.get();
        if (apiErrorRepresentationJsonAdapterFactory == null) {
            Intrinsics.checkNotNullParameter(null,"apiErrorRepresentationJsonAdapterFactory");
            throw null;
        } else if (voidJsonAdapter == null) {
            Intrinsics.checkNotNullParameter(null,"voidJsonAdapter");
            throw null;
        } else if (rawJsonAdapter != null) {
            // Moshi consults adapters added through the Builder in the order they were added,
            // before its built-in ones. The error adapter factory is asked first, then the void
            // adapter, then the raw adapter. Reordering these add calls can change which adapter
            // handles a type that more than one of them can serve.
            Moshi build = new Moshi.Builder().add(apiErrorRepresentationJsonAdapterFactory).add(voidJsonAdapter).add(rawJsonAdapter).build();
            Preconditions.checkNotNull((Object) build, "Cannot return null from a non-@Nullable @Provides method");
            return build;
        } else {
            Intrinsics.checkNotNullParameter(null,"rawJsonAdapter");
            throw null;
        }
    }
}
