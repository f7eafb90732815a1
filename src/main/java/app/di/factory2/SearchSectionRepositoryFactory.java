/*
 * Builds a SearchSuggestionRepositoryImpl from three stores and three mappers: a
 * SearchSectionSource, a SearchSectionStore, a SearchHistoryStore, a SearchHistoryMapper, a
 * DataErrorMapper and a SearchErrorMapper. Each is pulled from its provider when get() runs, so
 * every call produces a new repository.
 */
package app.di.factory2;

import dagger.internal.Preconditions;
import app.search.history.mapper.DataErrorMapper;
import app.search.history.mapper.SearchErrorMapper;
import app.search.history.mapper.SearchHistoryMapper;
import app.search.repository.SearchHistoryStore;
import app.search.repository.SearchSectionSource;
import app.search.repository.SearchSectionStore;
import app.search.repository.SearchSuggestionRepositoryImpl;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Holds only providers, one per repository constructor argument, declared in the same order the
 * constructor takes them.
 */
public final class SearchSectionRepositoryFactory implements Factory {

  public final Provider<SearchSectionSource> remoteDataStore;

  public final Provider<SearchSectionStore> localDataStore;

  public final Provider<SearchHistoryStore> inMemoryDataStore;

  public final Provider<SearchHistoryMapper> sectionMapper;

  public final Provider<DataErrorMapper> remoteErrorMapper;

  public final Provider<SearchErrorMapper> localErrorMapper;

  public SearchSectionRepositoryFactory(Provider<SearchSectionSource> remoteDataStore,
      Provider<SearchSectionStore> localDataStore,
      Provider<SearchHistoryStore> inMemoryDataStore,
      Provider<SearchHistoryMapper> sectionMapper, Provider<DataErrorMapper> remoteErrorMapper,
      Provider<SearchErrorMapper> localErrorMapper) {
    this.remoteDataStore = remoteDataStore;
    this.localDataStore = localDataStore;
    this.inMemoryDataStore = inMemoryDataStore;
    this.sectionMapper = sectionMapper;
    this.remoteErrorMapper = remoteErrorMapper;
    this.localErrorMapper = localErrorMapper;
  }

  @Override
  public Object get() {
    // The six providers are queried left to right in field order; argument order must match the
    // repository constructor's parameter order, and the six provider types are all distinct.
    SearchSuggestionRepositoryImpl instance = new SearchSuggestionRepositoryImpl(remoteDataStore.get(), localDataStore.get(), inMemoryDataStore.get(), sectionMapper.get(), remoteErrorMapper.get(), localErrorMapper.get());
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
