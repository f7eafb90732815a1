/*
 * Creates a signpost OkHttpOAuthConsumer from a consumer key and a secret, each drawn from its own
 * string provider on every get().
 */
package app.di.factory;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import se.akerfeldt.okhttp.signpost.OkHttpOAuthConsumer;

public final class OAuthConsumerModule implements Factory<OkHttpOAuthConsumer> {
    public final Provider<String> consumerKeyProvider;
    public final Provider<String> consumerSecretProvider;

    /**
     * Both providers supply plain strings, so the first must be the key and the second the secret;
     * swapping them at the call site still compiles.
     */
    public OAuthConsumerModule(Provider<String> consumerKeyProvider, Provider<String> consumerSecretProvider) {
        this.consumerKeyProvider = consumerKeyProvider;
        this.consumerSecretProvider = consumerSecretProvider;
    }

    @Override
    public OkHttpOAuthConsumer get() {
        String consumerKey = consumerKeyProvider.get();
        String consumerSecret = consumerSecretProvider.get();
        // A null key or secret throws before the consumer is constructed, and the key is checked
        // first.
        Intrinsics.checkParameterIsNotNull(consumerKey, "consumerKey");
        Intrinsics.checkParameterIsNotNull(consumerSecret, "consumerSecret");
        return (OkHttpOAuthConsumer) Preconditions.checkNotNull(new OkHttpOAuthConsumer(consumerKey, consumerSecret), "Cannot return null from a non-@Nullable @Provides method");
    }
}
