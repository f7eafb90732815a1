/*
 * Combines a LorlazaSubscriptionStatusMapper and a LorlazaMessagesMapper into a new
 * LorlazaHomeMapperImpl whenever get() is called. Both providers are invoked before any null test,
 * and the subscription-status mapper is then checked first. A null from either produces a
 * NullPointerException naming the missing parameter, so no partially built LorlazaHomeMapperImpl
 * is ever returned.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.network.mapper.LorlazaHomeMapperImpl;
import app.network.mapper.LorlazaMessagesMapper;
import app.network.mapper.LorlazaSubscriptionStatusMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class LorlazaStatusFactory implements Factory {
    public final Provider<LorlazaMessagesMapper> messageMapperProvider;
    public final Provider<LorlazaSubscriptionStatusMapper> subscriptionStatusMapperProvider;

    /**
     * The constructor takes the subscription-status provider first and the messages provider
     * second. get() passes the resolved mappers to LorlazaHomeMapperImpl in that same order.
     */
    public LorlazaStatusFactory(Provider<LorlazaSubscriptionStatusMapper> subscriptionStatusMapperProvider, Provider<LorlazaMessagesMapper> messageMapperProvider) {
        this.subscriptionStatusMapperProvider = subscriptionStatusMapperProvider;
        this.messageMapperProvider = messageMapperProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        LorlazaSubscriptionStatusMapper lorlazaSubscriptionStatusMapper = this.subscriptionStatusMapperProvider.get();
        LorlazaMessagesMapper lorlazaMessagesMapper = this.messageMapperProvider.get();
        if (lorlazaSubscriptionStatusMapper == null) {
            Intrinsics.checkNotNullParameter(null,"lorlazaSubscriptionStatusApiRepresentationMapper");
            throw null;
        } else if (lorlazaMessagesMapper != null) {
            LorlazaHomeMapperImpl lorlazaHomeMapperImpl = new LorlazaHomeMapperImpl(lorlazaSubscriptionStatusMapper, lorlazaMessagesMapper);
            Preconditions.checkNotNull((Object) lorlazaHomeMapperImpl, "Cannot return null from a non-@Nullable @Provides method");
            return lorlazaHomeMapperImpl;
        } else {
            Intrinsics.checkNotNullParameter(null,"lorlazaMessageApiRepresentationMapper");
            throw null;
        }
    }
}
