package app.di.factory;

import dagger.internal.Preconditions;
import app.data.dao.SearchHistoryDao;
import com.pelnono.database.PepperDatabase;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * This factory is used to back Dagger Dependency Injection.
 */
public final class SearchHistoryDaoFactory implements Factory<SearchHistoryDao> {
  public final Provider<PepperDatabase> databaseProvider;

  public SearchHistoryDaoFactory(Provider<PepperDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SearchHistoryDao get() {
    // Resolving the database here means the history store only exists once the database can be
    // built.
    PepperDatabase pepperDatabase = databaseProvider.get();
    // The store comes straight from the database; no wrapping or caching is added.
    SearchHistoryDao searchHistoryDao = pepperDatabase.searchHistoryDao();
    // Provide a non-@Nullable instance of type 'SearchHistoryDao' from a @Provides method.
    Preconditions.checkNotNull(searchHistoryDao, "Cannot return null from a non-@Nullable @Provides method");
    return searchHistoryDao;
  }
}
