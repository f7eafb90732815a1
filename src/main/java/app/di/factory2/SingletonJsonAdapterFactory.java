/*
 * Returns a freshly constructed DefaultUserStatisticsMapper on every get(); it has no constructor
 * dependencies, so this factory stores no providers.
 */
package app.di.factory2;

import dagger.internal.Preconditions;
import app.teldelor.data.mapper.DefaultUserStatisticsMapper;
import dagger.internal.Factory;

public final class SingletonJsonAdapterFactory implements Factory {

    /**
     * Callers can reuse this one factory object; the JVM initializes the holder, and thus
     * INSTANCE, only once.
     */
    public static final class InstanceHolder {
        public static final SingletonJsonAdapterFactory INSTANCE = new SingletonJsonAdapterFactory();
    }

    @Override
    public Object get() {
        DefaultUserStatisticsMapper defaultUserStatisticsMapper = new DefaultUserStatisticsMapper();
        Preconditions.checkNotNull(defaultUserStatisticsMapper, "Cannot return null from a non-@Nullable @Provides method");
        return defaultUserStatisticsMapper;
    }
}
