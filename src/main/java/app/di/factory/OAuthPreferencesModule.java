/*
 * Builds a TokenSigningInterceptor from an OkHttpOAuthConsumer and a ResultSource, both pulled
 * from providers on each get(). If either is null, get() throws before construction; otherwise it
 * returns a new interceptor with the consumer as the first argument.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.network.error.ResultSource;
import app.network.interceptor.TokenSigningInterceptor;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import se.akerfeldt.okhttp.signpost.OkHttpOAuthConsumer;

public final class OAuthPreferencesModule implements Factory<TokenSigningInterceptor> {
    public final Provider<OkHttpOAuthConsumer> consumerProvider;
    public final Provider<ResultSource> preferencesStoreProvider;

    public OAuthPreferencesModule(Provider<OkHttpOAuthConsumer> consumerProvider, Provider<ResultSource> preferencesStoreProvider) {
        this.consumerProvider = consumerProvider;
        this.preferencesStoreProvider = preferencesStoreProvider;
    }

    @Override
    public TokenSigningInterceptor get() {
        OkHttpOAuthConsumer okHttpOAuthConsumer = consumerProvider.get();
        ResultSource preferencesStore = preferencesStoreProvider.get();
        Intrinsics.checkParameterIsNotNull(okHttpOAuthConsumer, "okHttpOAuthConsumer");
        // The name reported for a null preferencesStore is "userInfoPreferencesLocalStore", not
        // the field's name.
        Intrinsics.checkParameterIsNotNull(preferencesStore, "userInfoPreferencesLocalStore");
        return (TokenSigningInterceptor) Preconditions.checkNotNull(new TokenSigningInterceptor(okHttpOAuthConsumer, preferencesStore), "Cannot return null from a non-@Nullable @Provides method");
    }
}
