/*
 * Binds PlaceholderMapper to a new AvatarPlaceholderMapper on each call, with a holder that keeps
 * a single factory.
 */
package app.di.providers;

import dagger.internal.Preconditions;
import e.a.a.b.error.AvatarPlaceholderMapper;
import e.a.a.b.error.PlaceholderMapper;
import dagger.internal.Factory;

public final class ImageModelTransformerFactory implements Factory<PlaceholderMapper> {
    @Override
    public PlaceholderMapper get() {
        // Only the concrete type is chosen here; consumers see it as PlaceholderMapper, so
        // changing this line swaps the implementation for every user of this factory.
        final AvatarPlaceholderMapper mapper = new AvatarPlaceholderMapper();
        Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
        return mapper;
    }

    /**
     * Created once, on the first read of instance, by class initialization.
     */
    public static final class ImageModelTransformerHolder {
        public static final ImageModelTransformerFactory instance = new ImageModelTransformerFactory();
    }
}
