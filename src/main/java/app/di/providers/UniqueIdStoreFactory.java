/*
 * Builds a SearchSuggestionMapper from a Context and an ItemIndexer<String>, both read from
 * providers on every get(). A null from either causes a NullPointerException naming it, with
 * context checked first. Otherwise a new mapper is returned on each call.
 */
package app.di.providers;

import android.content.Context;

import dagger.internal.Preconditions;
import app.list.adapter.ItemIndexer;
import e.a.a.b.search.SearchSuggestionMapper;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UniqueIdStoreFactory implements Factory<SearchSuggestionMapper> {
    public final Provider<Context> contextProvider;
    /**
     * Supplies the ItemIndexer<String> given to the mapper as its second argument.
     */
    public final Provider<ItemIndexer<String>> uniqueIdProvider;

    public UniqueIdStoreFactory(final Provider<Context> contextProvider, final Provider<ItemIndexer<String>> uniqueIdProvider) {
        this.contextProvider = contextProvider;
        this.uniqueIdProvider = uniqueIdProvider;
    }

    @Override
    public SearchSuggestionMapper get() {
        // Both providers are called before either check, so both run even if the Context is null.
        final Context context = this.contextProvider.get();
        final ItemIndexer<String> uniqueIdProvider = this.uniqueIdProvider.get();
        // With both values null, the error names "context", since it is checked first.
        if (context == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"context");
            throw null;
        } else if (uniqueIdProvider == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"uniqueIdProvider");
            throw null;
        } else {
            // Arguments follow the check order: context first, then the indexer.
            final SearchSuggestionMapper mapper = new SearchSuggestionMapper(context, uniqueIdProvider);
            // Always passes, since new never yields null.
            Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
            return mapper;
        }
    }
}
