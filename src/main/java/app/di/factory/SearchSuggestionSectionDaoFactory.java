package app.di.factory;

import dagger.internal.Preconditions;
import app.data.dao.SearchSectionDao;
import com.pelnono.database.PepperDatabase;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * This factory is used to back Dagger Dependency Injection.
 */
public final class SearchSuggestionSectionDaoFactory implements Factory<SearchSectionDao> {
  public final Provider<PepperDatabase> databaseProvider;

  public SearchSuggestionSectionDaoFactory(Provider<PepperDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SearchSectionDao get() {
    // Obtains the database first, since the section store comes from it.
    PepperDatabase pepperDatabase = databaseProvider.get();
    // Whatever the database returns is passed on without wrapping.
    SearchSectionDao searchSuggestionSectionDao = pepperDatabase.searchSuggestionSectionDao();
    // Provide a non-@Nullable instance of type 'SearchSectionDao' from a @Provides method.
    Preconditions.checkNotNull(searchSuggestionSectionDao, "Cannot return null from a non-@Nullable @Provides method");
    return searchSuggestionSectionDao;
  }
}
