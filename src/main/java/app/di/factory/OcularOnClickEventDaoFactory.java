package app.di.factory;

import dagger.internal.Preconditions;
import app.data.dao.OcularEventStore;
import com.pelnono.database.PepperDatabase;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * This factory is used to back Dagger Dependency Injection.
 */
public final class OcularOnClickEventDaoFactory implements Factory<OcularEventStore> {
  public final Provider<PepperDatabase> databaseProvider;

  public OcularOnClickEventDaoFactory(Provider<PepperDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public OcularEventStore get() {
    // The database is resolved first because the store can only come from an open database
    // instance.
    PepperDatabase pepperDatabase = databaseProvider.get();
    // Reuses whatever store instance the database hands out; this factory adds no caching.
    OcularEventStore ocularOnClickEventDao = pepperDatabase.ocularOnClickEventDao();
    // Provide a non-@Nullable instance of type 'OcularEventStore' from a @Provides method.
    Preconditions.checkNotNull(ocularOnClickEventDao, "Cannot return null from a non-@Nullable @Provides method");
    return ocularOnClickEventDao;
  }
}
