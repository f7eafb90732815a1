/*
 * Supplies a GetSearchSuggestionsUseCaseImpl that needs both a SearchSectionProvider and a
 * SearchHistoryRepository. The constructor stores the two providers, and get resolves them section
 * provider first, history repository second. That order matches the constructor's parameter order,
 * and each call yields a new use case.
 */
package app.di.providers;

import dagger.internal.Preconditions;
import search.history.SearchHistoryRepository;
import search.section.GetSearchSuggestionsUseCaseImpl;
import search.section.SearchSectionProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchUseCaseFactory implements Factory {
   /**
    * Yields the SearchSectionProvider passed as the use case's first argument.
    */
   public final Provider<SearchSectionProvider> repositoryProvider;
   public final Provider<SearchHistoryRepository> searchHistoryRepositoryProvider;

   public SearchUseCaseFactory(
         Provider<SearchSectionProvider> repositoryProvider, Provider<SearchHistoryRepository> searchHistoryRepositoryProvider) {
      this.repositoryProvider = repositoryProvider;
      this.searchHistoryRepositoryProvider = searchHistoryRepositoryProvider;
   }

   @Override
   public Object get() {
      SearchSectionProvider repository = repositoryProvider.get();
      SearchHistoryRepository searchHistoryRepository = searchHistoryRepositoryProvider.get();
      GetSearchSuggestionsUseCaseImpl useCase = new GetSearchSuggestionsUseCaseImpl(repository, searchHistoryRepository);
      // Throws NullPointerException with this message on a null reference.
      Preconditions.checkNotNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
      return useCase;
   }
}
