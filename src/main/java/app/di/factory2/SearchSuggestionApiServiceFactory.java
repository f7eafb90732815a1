/*
 * Builds a SearchSuggestionRemoteDataStoreImpl from a SearchSuggestionsService plus a criteria
 * mapper, a response validator, a suggestions mapper, a VoidResponseMapper and Moshi. All six come
 * from providers read inside get(), so each call creates a fresh remote data store, and the
 * factory keeps no other state.
 */
package app.di.factory2;

import dagger.internal.Preconditions;
import app.network.SearchSuggestionRemoteDataStoreImpl;
import app.network.SearchSuggestionsService;
import app.network.mapper.SearchSuggestionsMapper;
import app.network.mapper.VoidResponseMapper;
import app.network.mapper.search.SearchCriteriaMapper;
import app.search.validation.SearchSuggestionsApiResponseRepresentationValidator;
import com.squareup.moshi.Moshi;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchSuggestionApiServiceFactory implements Factory {
  /**
   * Supplies the HTTP service interface; SearchRetrofitServiceFactory in this package returns this
   * same type from Retrofit.create.
   */
  public final Provider<SearchSuggestionsService> retrofitService;

  public final Provider<SearchCriteriaMapper> searchCriteriaMapper;

  public final Provider<SearchSuggestionsApiResponseRepresentationValidator> searchSuggestionApiResponseRepresentationValidator;

  public final Provider<SearchSuggestionsMapper> searchApiRepresentationMapper;

  public final Provider<VoidResponseMapper> searchSuggestionApiErrorMapper;

  /**
   * Whether the same Moshi object comes back on each call is decided by its binding, not by this
   * factory.
   */
  public final Provider<Moshi> moshi;

  public SearchSuggestionApiServiceFactory(Provider<SearchSuggestionsService> retrofitService,
      Provider<SearchCriteriaMapper> searchCriteriaMapper,
      Provider<SearchSuggestionsApiResponseRepresentationValidator> searchSuggestionApiResponseRepresentationValidator,
      Provider<SearchSuggestionsMapper> searchApiRepresentationMapper,
      Provider<VoidResponseMapper> searchSuggestionApiErrorMapper, Provider<Moshi> moshi) {
    this.retrofitService = retrofitService;
    this.searchCriteriaMapper = searchCriteriaMapper;
    this.searchSuggestionApiResponseRepresentationValidator = searchSuggestionApiResponseRepresentationValidator;
    this.searchApiRepresentationMapper = searchApiRepresentationMapper;
    this.searchSuggestionApiErrorMapper = searchSuggestionApiErrorMapper;
    this.moshi = moshi;
  }

  @Override
  public Object get() {
    // Arguments are evaluated left to right, so the service provider runs first; if it or any
    // later provider throws, no data store is built.
    SearchSuggestionRemoteDataStoreImpl instance = new SearchSuggestionRemoteDataStoreImpl(retrofitService.get(), searchCriteriaMapper.get(), searchSuggestionApiResponseRepresentationValidator.get(), searchApiRepresentationMapper.get(), searchSuggestionApiErrorMapper.get(), moshi.get());
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
