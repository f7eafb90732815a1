/*
 * Wraps an OcularEventStore from ocularDaoProvider in a new EventDataSourceImpl on every get().
 */
package app.di.factory;

import app.analytics.event.EventDataSourceImpl;
import dagger.internal.Preconditions;
import app.data.dao.OcularEventStore;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class OcularClickEventModule implements Factory<EventDataSourceImpl> {
    public final Provider<OcularEventStore> ocularDaoProvider;

    public OcularClickEventModule(Provider<OcularEventStore> ocularDaoProvider) {
        this.ocularDaoProvider = ocularDaoProvider;
    }

    @Override
    public EventDataSourceImpl get() {
        OcularEventStore ocularOnClickEventDao = ocularDaoProvider.get();
        // A null store aborts here with an exception naming "ocularOnClickEventDao", so
        // EventDataSourceImpl never receives null.
        Intrinsics.checkParameterIsNotNull(ocularOnClickEventDao, "ocularOnClickEventDao");
        // The store is passed through as is; whether successive calls share it depends on
        // ocularDaoProvider.
        return (EventDataSourceImpl) Preconditions.checkNotNull(new EventDataSourceImpl(ocularOnClickEventDao), "Cannot return null from a non-@Nullable @Provides method");
    }
}
