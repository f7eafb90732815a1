/*
 * Builds a SearchSuggestionsViewModel from nine dependencies: the suggestions use case, two
 * search-history use cases, a suggestion mapper, a string ItemIndexer, a destination mapper, a
 * placeholder mapper, an error-state mapper and a SearchNavigator. get() reads every provider,
 * then checks the values in constructor order and throws a NullPointerException naming the first
 * null. With all nine present it returns a new view model on each call. The static create method
 * builds the factory from the same nine providers, in the constructor's order.
 */
package app.di.providers;

import dagger.internal.Preconditions;
import search.section.SearchSuggestionsUseCase;
import search.history.GetSearchHistoryUseCase;
import search.history.SearchHistoryQueryUseCase;
import app.list.adapter.ItemIndexer;
import app.presentation.mapper.DestinationMapper;
import app.search.SearchNavigator;
import app.search.SearchSuggestionsViewModel;
import e.a.a.b.search.SuggestionMapper;
import e.a.a.b.error.ErrorStateMapper;
import e.a.a.b.error.PlaceholderMapper;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchSuggestionsInteractorFactory implements Factory<SearchSuggestionsViewModel> {
    /**
     * Supplies the SearchSuggestionsUseCase; its null-check message says "getSearchSuggestions",
     * not this field's name.
     */
    public final Provider<SearchSuggestionsUseCase> getSearchSuggestionsProvider;
    /**
     * Holds a GetSearchHistoryUseCase, passed as the second argument under the name used here.
     */
    public final Provider<GetSearchHistoryUseCase> saveSearchHistoryFromQuery;
    /**
     * Holds a SearchHistoryQueryUseCase, passed as the third argument.
     */
    public final Provider<SearchHistoryQueryUseCase> saveSearchHistoryFromSuggestion;
    public final Provider<SuggestionMapper> searchSectionToSectionDisplayModelMapper;
    /**
     * Supplies the ItemIndexer<String> handed to the view model as its fifth argument.
     */
    public final Provider<ItemIndexer<String>> uniqueIdProvider;
    public final Provider<DestinationMapper> destinationMapper;
    /**
     * Supplies the PlaceholderMapper; one source of that type in this package is
     * ImageModelTransformerFactory, which yields an AvatarPlaceholderMapper.
     */
    public final Provider<PlaceholderMapper> imageModelTransformer;
    public final Provider<ErrorStateMapper> errorTransformer;
    /**
     * Supplies a SearchNavigator, the ninth and last constructor argument.
     */
    public final Provider<SearchNavigator> searchSuggestionsAnalyticsHelper;

    /**
     * Stores the nine providers without calling any of them; no dependency is created until get().
     */
    public SearchSuggestionsInteractorFactory(final Provider<SearchSuggestionsUseCase> getSearchSuggestionsProvider, final Provider<GetSearchHistoryUseCase> saveSearchHistoryFromQuery, final Provider<SearchHistoryQueryUseCase> saveSearchHistoryFromSuggestion, final Provider<SuggestionMapper> searchSectionToSectionDisplayModelMapper, final Provider<ItemIndexer<String>> uniqueIdProvider, final Provider<DestinationMapper> destinationMapper, final Provider<PlaceholderMapper> imageModelTransformer, final Provider<ErrorStateMapper> errorTransformer, final Provider<SearchNavigator> searchSuggestionsAnalyticsHelper) {
        this.getSearchSuggestionsProvider = getSearchSuggestionsProvider;
        this.saveSearchHistoryFromQuery = saveSearchHistoryFromQuery;
        this.saveSearchHistoryFromSuggestion = saveSearchHistoryFromSuggestion;
        this.searchSectionToSectionDisplayModelMapper = searchSectionToSectionDisplayModelMapper;
        this.uniqueIdProvider = uniqueIdProvider;
        this.destinationMapper = destinationMapper;
        this.imageModelTransformer = imageModelTransformer;
        this.errorTransformer = errorTransformer;
        this.searchSuggestionsAnalyticsHelper = searchSuggestionsAnalyticsHelper;
    }

    @Override
    public SearchSuggestionsViewModel get() {
        // Each provider is called once per get() before any check, so all nine run even if the
        // first returns null.
        final SearchSuggestionsUseCase getSearchSuggestionsProvider = this.getSearchSuggestionsProvider.get();
        final GetSearchHistoryUseCase saveSearchHistoryFromQuery = this.saveSearchHistoryFromQuery.get();
        final SearchHistoryQueryUseCase saveSearchHistoryFromSuggestion = this.saveSearchHistoryFromSuggestion.get();
        final SuggestionMapper searchSectionToSectionDisplayModelMapper = this.searchSectionToSectionDisplayModelMapper.get();
        final ItemIndexer<String> uniqueIdProvider = this.uniqueIdProvider.get();
        final DestinationMapper destinationMapper = this.destinationMapper.get();
        final PlaceholderMapper imageModelTransformer = this.imageModelTransformer.get();
        final ErrorStateMapper errorTransformer = this.errorTransformer.get();
        final SearchNavigator searchSuggestionsAnalyticsHelper = this.searchSuggestionsAnalyticsHelper.get();
        // Only the first null is reported: if both the error mapper and the navigator are null,
        // the message names "errorTransformer". Each throw ends its branch, so the view model is
        // never built with a null.
        if (getSearchSuggestionsProvider == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"getSearchSuggestions");
            throw null;
        } else if (saveSearchHistoryFromQuery == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"saveSearchHistoryFromQuery");
            throw null;
        } else if (saveSearchHistoryFromSuggestion == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"saveSearchHistoryFromSuggestion");
            throw null;
        } else if (searchSectionToSectionDisplayModelMapper == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"searchSectionToSectionDisplayModelMapper");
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
        } else if (errorTransformer == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"errorTransformer");
            throw null;
        } else if (searchSuggestionsAnalyticsHelper == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"searchSuggestionsAnalyticsHelper");
            throw null;
        } else {
            // Arguments follow the constructor order that the fields and checks also use; keep all
            // three in step when adding a dependency.
            final SearchSuggestionsViewModel viewModel = new SearchSuggestionsViewModel(getSearchSuggestionsProvider, saveSearchHistoryFromQuery, saveSearchHistoryFromSuggestion, searchSectionToSectionDisplayModelMapper, uniqueIdProvider, destinationMapper, imageModelTransformer, errorTransformer, searchSuggestionsAnalyticsHelper);
            // Always passes, since new never yields null; it keeps the binding's non-null
            // contract.
            Preconditions.checkNotNull(viewModel, "Cannot return null from a non-@Nullable @Provides method");
            return viewModel;
        }
    }

    /**
     * A static creator returning a new factory; it adds nothing beyond the constructor and keeps
     * the same parameter order.
     */
    public static SearchSuggestionsInteractorFactory create(final Provider<SearchSuggestionsUseCase> getSearchSuggestionsProvider, final Provider<GetSearchHistoryUseCase> saveSearchHistoryFromQuery, final Provider<SearchHistoryQueryUseCase> saveSearchHistoryFromSuggestion, final Provider<SuggestionMapper> searchSectionToSectionDisplayModelMapper, final Provider<ItemIndexer<String>> uniqueIdProvider, final Provider<DestinationMapper> destinationMapper, final Provider<PlaceholderMapper> imageModelTransformer, final Provider<ErrorStateMapper> errorTransformer, final Provider<SearchNavigator> searchSuggestionsAnalyticsHelper) {
        return new SearchSuggestionsInteractorFactory(getSearchSuggestionsProvider, saveSearchHistoryFromQuery, saveSearchHistoryFromSuggestion, searchSectionToSectionDisplayModelMapper, uniqueIdProvider, destinationMapper, imageModelTransformer, errorTransformer, searchSuggestionsAnalyticsHelper);
    }
}
