package app.di.factory;

import dagger.internal.Preconditions;
import app.network.mapper.LorlazaMessagesMapperImpl;
import dagger.internal.Factory;

/**
 * Holds no state, so one shared instance in SingletonHolder serves all callers; each get() still
 * builds a new mapper.
 */
public final class EmptyApiModule implements Factory<LorlazaMessagesMapperImpl> {

    public static final class SingletonHolder {
        public static final EmptyApiModule INSTANCE = new EmptyApiModule();
    }

    @Override
    public LorlazaMessagesMapperImpl get() {
        return (LorlazaMessagesMapperImpl) Preconditions.checkNotNull(new LorlazaMessagesMapperImpl(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
