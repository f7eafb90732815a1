/*
 * Dependency-free factory that returns a new RuleMapper from each get() call.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.network.mapper.RuleMapper;
import dagger.internal.Factory;

public final class RuleMapperModule implements Factory<RuleMapper> {

    /**
     * Holds the one shared factory, which is created on first access.
     */
    public static final class SingletonHolder {
        public static final RuleMapperModule INSTANCE = new RuleMapperModule();
    }

    @Override
    public RuleMapper get() {
        return (RuleMapper) Preconditions.checkNotNull(new RuleMapper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
