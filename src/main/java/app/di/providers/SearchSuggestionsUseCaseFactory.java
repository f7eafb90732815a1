/*
 * Builds a SearchHistoryViewModel from nine dependencies: a DispatcherProvider; use cases to
 * observe, delete, clear and save search history; a SearchNavigator; a string ItemIndexer; a
 * destination mapper; and a placeholder mapper. get() calls all nine providers, checks the results
 * in constructor order, and throws a NullPointerException naming the first null. Otherwise it
 * returns a fresh view model. create is a static shortcut to the constructor with the same
 * parameter order. Several of these types (SearchHistoryQueryUseCase, SearchNavigator,
 * ItemIndexer<String>, DestinationMapper, PlaceholderMapper) are also inputs to
 * SearchSuggestionsInteractorFactory.
 */
package app.di.providers;

import dagger.internal.Preconditions;
import search.history.ClearSearchHistoryUseCase;
import search.history.DeleteSearchHistoryUseCase;
import search.history.ObserveSearchHistoryUseCase;
import search.history.SearchHistoryQueryUseCase;
import app.ui.dispatch.DispatcherProvider;
import app.list.adapter.ItemIndexer;
import app.presentation.mapper.DestinationMapper;
import app.search.SearchNavigator;
import app.search.history.SearchHistoryViewModel;
import e.a.a.b.error.PlaceholderMapper;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchSuggestionsUseCaseFactory implements Factory<SearchHistoryViewModel> {
    /**
     * Supplies the DispatcherProvider, the first constructor argument.
     */
    public final Provider<DispatcherProvider> coroutinesDispatcherProvider;
    /**
     * Holds an ObserveSearchHistoryUseCase, passed second.
     */
    public final Provider<ObserveSearchHistoryUseCase> getSearchHistoryUseCase;
    /**
     * Holds a DeleteSearchHistoryUseCase, passed third.
     */
    public final Provider<DeleteSearchHistoryUseCase> deleteSearchHistoryItemUseCase;
    /**
     * Holds a ClearSearchHistoryUseCase, passed fourth.
     */
    public final Provider<ClearSearchHistoryUseCase> clearSearchHistoryUseCase;
    /**
     * Holds a SearchHistoryQueryUseCase, passed fifth.
     */
    public final Provider<SearchHistoryQueryUseCase> saveSearchHistoryFromSuggestion;
    /**
     * Supplies the SearchNavigator, passed sixth.
     */
    public final Provider<SearchNavigator> searchSuggestionsAnalyticsHelper;
    /**
     * This provider and the next two supply the ItemIndexer<String>, DestinationMapper and
     * PlaceholderMapper that fill the last three constructor slots, in that order.
     */
    public final Provider<ItemIndexer<String>> uniqueIdProvider;
    public final Provider<DestinationMapper> destinationMapper;
    public final Provider<PlaceholderMapper> imageModelTransformer;

    /**
     * Only stores the providers; none is called before get().
     */
    public SearchSuggestionsUseCaseFactory(final Provider<DispatcherProvider> coroutinesDispatcherProvider, final Provider<ObserveSearchHistoryUseCase> getSearchHistoryUseCase, final Provider<DeleteSearchHistoryUseCase> deleteSearchHistoryItemUseCase, final Provider<ClearSearchHistoryUseCase> clearSearchHistoryUseCase, final Provider<SearchHistoryQueryUseCase> saveSearchHistoryFromSuggestion, final Provider<SearchNavigator> searchSuggestionsAnalyticsHelper, final Provider<ItemIndexer<String>> uniqueIdProvider, final Provider<DestinationMapper> destinationMapper, final Provider<PlaceholderMapper> imageModelTransformer) {
        this.coroutinesDispatcherProvider = coroutinesDispatcherProvider;
        this.getSearchHistoryUseCase = getSearchHistoryUseCase;
        this.deleteSearchHistoryItemUseCase = deleteSearchHistoryItemUseCase;
        this.clearSearchHistoryUseCase = clearSearchHistoryUseCase;
        this.saveSearchHistoryFromSuggestion = saveSearchHistoryFromSuggestion;
        this.searchSuggestionsAnalyticsHelper = searchSuggestionsAnalyticsHelper;
        this.uniqueIdProvider = uniqueIdProvider;
        this.destinationMapper = destinationMapper;
        this.imageModelTransformer = imageModelTransformer;
    }

    @Override
    public SearchHistoryViewModel get() {
        // All nine providers are called before any check, so each runs on every get() even when an
        // earlier one returned null.
        final DispatcherProvider coroutinesDispatcherProvider = this.coroutinesDispatcherProvider.get();
        final ObserveSearchHistoryUseCase getSearchHistoryUseCase = this.getSearchHistoryUseCase.get();
        final DeleteSearchHistoryUseCase deleteSearchHistoryItemUseCase = this.deleteSearchHistoryItemUseCase.get();
        final ClearSearchHistoryUseCase clearSearchHistoryUseCase = this.clearSearchHistoryUseCase.get();
        final SearchHistoryQueryUseCase saveSearchHistoryFromSuggestion = this.saveSearchHistoryFromSuggestion.get();
        final SearchNavigator searchSuggestionsAnalyticsHelper = this.searchSuggestionsAnalyticsHelper.get();
        final ItemIndexer<String> uniqueIdProvider = this.uniqueIdProvider.get();
        final DestinationMapper destinationMapper = this.destinationMapper.get();
        final PlaceholderMapper imageModelTransformer = this.imageModelTransformer.get();
        // Only the first null is reported: with a null clear use case and a null destination
        // mapper, the message names "clearSearchHistoryUseCase". Each throw ends its branch before
        // construction.
        if (coroutinesDispatcherProvider == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"coroutinesDispatcherProvider");
            throw null;
        } else if (getSearchHistoryUseCase == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"getSearchHistoryUseCase");
            throw null;
        } else if (deleteSearchHistoryItemUseCase == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"deleteSearchHistoryItemUseCase");
            throw null;
        } else if (clearSearchHistoryUseCase == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"clearSearchHistoryUseCase");
            throw null;
        } else if (saveSearchHistoryFromSuggestion == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"saveSearchHistoryFromSuggestion");
            throw null;
        } else if (searchSuggestionsAnalyticsHelper == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"searchSuggestionsAnalyticsHelper");
            throw null;
        } else if (uniqueIdProvider == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"uniqueIdProvider");
            throw null;
        } else if (destinationMapper == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"destinationMapper");
            throw null;
        } else if (imageModelTransformer == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"imageModelTransformer");
            throw null;
        } else {
            // Argument order matches the fields and the checks; change all three together when
            // adding or removing a dependency.
            final SearchHistoryViewModel viewModel = new SearchHistoryViewModel(coroutinesDispatcherProvider, getSearchHistoryUseCase, deleteSearchHistoryItemUseCase, clearSearchHistoryUseCase, saveSearchHistoryFromSuggestion, searchSuggestionsAnalyticsHelper, uniqueIdProvider, destinationMapper, imageModelTransformer);
            // Always passes, since new never yields null; it keeps the binding's non-null
            // contract.
            Preconditions.checkNotNull(viewModel, "Cannot return null from a non-@Nullable @Provides method");
            return viewModel;
        }
    }

    /**
     * A static creator returning a new factory with the constructor's exact parameter order.
     */
    public static SearchSuggestionsUseCaseFactory create(final Provider<DispatcherProvider> coroutinesDispatcherProvider, final Provider<ObserveSearchHistoryUseCase> getSearchHistoryUseCase, final Provider<DeleteSearchHistoryUseCase> deleteSearchHistoryItemUseCase, final Provider<ClearSearchHistoryUseCase> clearSearchHistoryUseCase, final Provider<SearchHistoryQueryUseCase> saveSearchHistoryFromSuggestion, final Provider<SearchNavigator> searchSuggestionsAnalyticsHelper, final Provider<ItemIndexer<String>> uniqueIdProvider, final Provider<DestinationMapper> destinationMapper, final Provider<PlaceholderMapper> imageModelTransformer) {
        return new SearchSuggestionsUseCaseFactory(coroutinesDispatcherProvider, getSearchHistoryUseCase, deleteSearchHistoryItemUseCase, clearSearchHistoryUseCase, saveSearchHistoryFromSuggestion, searchSuggestionsAnalyticsHelper, uniqueIdProvider, destinationMapper, imageModelTransformer);
    }
}
