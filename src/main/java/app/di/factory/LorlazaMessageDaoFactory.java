/*
 * Looks up the LorlazaMessageDao through the database read from the provider; nothing new is
 * constructed, so the instance returned is whatever the database hands back.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.data.dao.LorlazaMessageDao;
import com.pelnono.database.PepperDatabase;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Supplies the LorlazaMessageDao taken from the database on every get() call.
 */
public final class LorlazaMessageDaoFactory implements Factory<LorlazaMessageDao> {
   /**
    * Read on every get(), so the DAO is fetched from whichever database instance the provider
    * currently yields.
    */
   public final Provider<PepperDatabase> databaseProvider;

   public LorlazaMessageDaoFactory(Provider<PepperDatabase> databaseProvider) {
      this.databaseProvider = databaseProvider;
   }

   @Override
   public final LorlazaMessageDao get() {
      PepperDatabase database = this.databaseProvider.get();
      Intrinsics.checkNotNullParameter(database, "pepperDatabase");
      // The DAO comes from lorlazaMessageDao on the database.
      LorlazaMessageDao dao = database.lorlazaMessageDao();
      // Checks the value returned by lorlazaMessageDao() and names that call if it is null.
      Intrinsics.checkNotNullExpressionValue(dao, "pepperDatabase.lorlazaMessageDao()");
      Preconditions.checkNotNull(dao, "Cannot return null from a non-@Nullable @Provides method");
      return dao;
   }
}
