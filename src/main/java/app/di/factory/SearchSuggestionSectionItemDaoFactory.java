package app.di.factory;

import dagger.internal.Preconditions;
import app.data.dao.SearchSuggestionItemDao;
import com.pelnono.database.PepperDatabase;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * This factory is used to back Dagger Dependency Injection.
 */
public final class SearchSuggestionSectionItemDaoFactory implements Factory<SearchSuggestionItemDao> {
  public final Provider<PepperDatabase> databaseProvider;

  public SearchSuggestionSectionItemDaoFactory(Provider<PepperDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SearchSuggestionItemDao get() {
    // The database is resolved first because the item store comes from it.
    PepperDatabase pepperDatabase = databaseProvider.get();
    // The store returned by the database is exposed unchanged.
    SearchSuggestionItemDao searchSuggestionSectionItemDao = pepperDatabase.searchSuggestionSectionItemDao();
    // Provide a non-@Nullable instance of type 'SearchSuggestionItemDao' from a @Provides method.
    Preconditions.checkNotNull(searchSuggestionSectionItemDao, "Cannot return null from a non-@Nullable @Provides method");
    return searchSuggestionSectionItemDao;
  }
}
