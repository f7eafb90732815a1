/*
 * Serves LorlazaSubscriptionMapper requests by constructing its LorlazaSubscriptionMapper2
 * implementation around a status mapper taken from statusMapperProvider.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.network.mapper.LorlazaSubscriptionMapper;
import app.network.mapper.LorlazaSubscriptionMapper2;
import app.network.mapper.LorlazaSubscriptionStatusMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps the status mapper in a LorlazaSubscriptionMapper, creating a new instance on each get().
 */
public final class SubscriptionStatusModule implements Factory<LorlazaSubscriptionMapper> {
    public final Provider<LorlazaSubscriptionStatusMapper> statusMapperProvider;

    public SubscriptionStatusModule(Provider<LorlazaSubscriptionStatusMapper> statusMapperProvider) {
        this.statusMapperProvider = statusMapperProvider;
    }

    @Override
    public LorlazaSubscriptionMapper get() {
        LorlazaSubscriptionStatusMapper statusMapper = statusMapperProvider.get();
        // The status mapper is null-checked before construction, and the exception names it
        // "lorlazaSubscriptionStatusApiRepresentationMapper".
        Intrinsics.checkParameterIsNotNull(statusMapper, "lorlazaSubscriptionStatusApiRepresentationMapper");
        // The concrete object is LorlazaSubscriptionMapper2, but callers see only the declared
        // LorlazaSubscriptionMapper type.
        return (LorlazaSubscriptionMapper) Preconditions.checkNotNull(new LorlazaSubscriptionMapper2(statusMapper), "Cannot return null from a non-@Nullable @Provides method");
    }
}
