/*
 * Exposes the DAO returned by the database's androidTemplateNotificationDao() as a ThreadDao3.
 * get() reads the database from the provider and defers to the static method, which can also be
 * called directly with a database.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.data.dao.ThreadDao3;
import com.pelnono.database.PepperDatabase;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class TemplateNotificationDaoFactory implements Factory<ThreadDao3> {
   public final Provider<PepperDatabase> database;

   public TemplateNotificationDaoFactory(Provider<PepperDatabase> database) {
      this.database = database;
   }

   public static ThreadDao3 provideTemplateNotificationDao(PepperDatabase pepperDatabase) {
      Intrinsics.checkNotNullParameter(pepperDatabase, "pepperDatabase");
      // The DAO comes from androidTemplateNotificationDao, not from a newly built object.
      ThreadDao3 dao = pepperDatabase.androidTemplateNotificationDao();
      // Rejects a null result from the DAO call and names the call expression in the failure.
      Intrinsics.checkNotNullExpressionValue(dao, "pepperDatabase.androidTemplateNotificationDao()");
      Preconditions.checkNotNull(dao, "Cannot return null from a non-@Nullable @Provides method");
      return (ThreadDao3) dao;
   }

   @Override
   public final ThreadDao3 get() {
      // The database is read from the provider on every call; nothing is cached in this factory.
      return provideTemplateNotificationDao(this.database.get());
   }
}
