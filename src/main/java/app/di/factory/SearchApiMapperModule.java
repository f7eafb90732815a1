/*
 * Assembles a ScreenInformationMapper from three mappers: one for clickable UI elements, one for
 * toggleable UI elements and one for users. get() asks each provider once and null-checks the
 * three results in that same order, then passes them to a new ScreenInformationMapper as
 * clickable, toggleable, user.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.network.mapper.ClickableUIElementMapper;
import app.network.mapper.ScreenInformationMapper;
import app.network.mapper.ToggleableUIElementMapper;
import app.network.mapper.UserMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SearchApiMapperModule implements Factory<ScreenInformationMapper> {
    public final Provider<ClickableUIElementMapper> clickableMapperProvider;
    public final Provider<ToggleableUIElementMapper> toggleableMapperProvider;
    public final Provider<UserMapper> userMapperProvider;


    /**
     * Constructor arguments follow the same order as the fields and as the mapper constructor call
     * in get().
     */
    public SearchApiMapperModule(Provider<ClickableUIElementMapper> clickableMapperProvider,
                                 Provider<ToggleableUIElementMapper> toggleableMapperProvider,
                                 Provider<UserMapper> userMapperProvider) {
        this.clickableMapperProvider = clickableMapperProvider;
        this.toggleableMapperProvider = toggleableMapperProvider;
        this.userMapperProvider = userMapperProvider;
    }

    @Override
    public ScreenInformationMapper get() {
        // All three providers run before any check, so a null from the first still lets the other
        // two providers do their work.
        ClickableUIElementMapper clickableMapper = clickableMapperProvider.get();
        ToggleableUIElementMapper toggleableMapper = toggleableMapperProvider.get();
        UserMapper userMapper = userMapperProvider.get();
        Intrinsics.checkParameterIsNotNull(clickableMapper, "clickableUIElementApiRepresentationMapper");
        Intrinsics.checkParameterIsNotNull(toggleableMapper, "toggleableUIElementApiRepresentationMapper");
        Intrinsics.checkParameterIsNotNull(userMapper, "userApiRepresentationMapper");
        // A new ScreenInformationMapper is built on each call, even when the providers return the
        // same mapper instances every time.
        return (ScreenInformationMapper) Preconditions.checkNotNull(new ScreenInformationMapper(clickableMapper, toggleableMapper, userMapper), "Cannot return null from a non-@Nullable @Provides method");
    }
}
