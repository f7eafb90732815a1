/*
 * Creates a SearchDisplayMapperImpl from a SearchTemplateMapper and a SearchPlaceholderTypeMapper
 * taken from their providers. get() fetches both and rejects either if null, then constructs a new
 * mapper with the template mapper first and the placeholder mapper second.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.network.mapper.SearchDisplayMapperImpl;
import app.network.mapper.SearchPlaceholderTypeMapper;
import app.network.mapper.SearchTemplateMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class DisplayTemplateModule implements Factory<SearchDisplayMapperImpl> {
    public final Provider<SearchTemplateMapper> templateMapperProvider;
    public final Provider<SearchPlaceholderTypeMapper> placeholderMapperProvider;

    public DisplayTemplateModule(Provider<SearchTemplateMapper> templateMapperProvider,
                                 Provider<SearchPlaceholderTypeMapper> placeholderMapperProvider) {
        this.templateMapperProvider = templateMapperProvider;
        this.placeholderMapperProvider = placeholderMapperProvider;
    }

    @Override
    public SearchDisplayMapperImpl get() {
        SearchTemplateMapper templateMapper = templateMapperProvider.get();
        SearchPlaceholderTypeMapper placeholderMapper = placeholderMapperProvider.get();
        // Because of this check order, a null template mapper is reported even when the
        // placeholder mapper is also null.
        Intrinsics.checkParameterIsNotNull(templateMapper, "displayTemplateApiRepresentationMapper");
        Intrinsics.checkParameterIsNotNull(placeholderMapper, "imageSearchDisplayPlaceholderTypeApiRepresentationMapper");
        // Each call yields a distinct SearchDisplayMapperImpl instance, even if the providers hand
        // back the same mappers.
        return (SearchDisplayMapperImpl) Preconditions.checkNotNull(new SearchDisplayMapperImpl(templateMapper, placeholderMapper), "Cannot return null from a non-@Nullable @Provides method");
    }
}
