/*
 * Exposes the database's destinationDao() result as a SearchHistoryStore; nothing is built here,
 * so what each call returns is decided by the database object.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.data.dao.SearchHistoryStore;
import com.pelnono.database.PepperDatabase;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class DestinationDaoFactory implements Factory<SearchHistoryStore> {
   /**
    * Queried on every get(), so the store is fetched again from whichever database instance this
    * provider yields.
    */
   public final Provider<PepperDatabase> databaseProvider;

   public DestinationDaoFactory(Provider<PepperDatabase> databaseProvider) {
      this.databaseProvider = databaseProvider;
   }

   @Override
   public final SearchHistoryStore get() {
      PepperDatabase database = this.databaseProvider.get();
      Intrinsics.checkNotNullParameter(database, "pepperDatabase");
      // The store comes from destinationDao on the database.
      SearchHistoryStore dao = database.destinationDao();
      // Checks the value returned by destinationDao() and reports the call expression by name if
      // it is null.
      Intrinsics.checkNotNullExpressionValue(dao, "pepperDatabase.destinationDao()");
      Preconditions.checkNotNull(dao, "Cannot return null from a non-@Nullable @Provides method");
      return dao;
   }
}
