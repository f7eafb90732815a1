package app.di.factory2;

import app.badge.CoroutineUtilsKt;
import app.lorlaza.mapping.SignalMapperImpl;
import dagger.internal.Factory;

public final class SingletonLocalFactory implements Factory {

    public static final class InstanceHolder {
        public static final SingletonLocalFactory INSTANCE = new SingletonLocalFactory();
    }

    @Override
    public Object get() {
        SignalMapperImpl signalMapperImpl = new SignalMapperImpl();
        CoroutineUtilsKt.checkNotNullProvision(signalMapperImpl, "Cannot return null from a non-@Nullable @Provides method");
        return signalMapperImpl;
    }
}
