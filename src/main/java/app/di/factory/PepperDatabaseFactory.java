/*
 * Builds the app's Room database, stored under the file name "pepper_room.db", from an injected
 * Context and a PepperDatabaseCallback. Both dependencies are pulled inside get(), so each must be
 * bound before the database is first requested.
 */
package app.di.factory;

import android.content.Context;
import androidx.room.Room;
import dagger.internal.Preconditions;
import app.cache.PepperDatabaseCallback;
import search.db.migrations.SearchSectionMigration;
import com.pelnono.database.PepperDatabase;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * This factory is used to back Dagger Dependency Injection.
 */
public final class PepperDatabaseFactory implements Factory<PepperDatabase> {
  public final Provider<Context> contextProvider;

  public final Provider<PepperDatabaseCallback> callbackProvider;

  public PepperDatabaseFactory(Provider<Context> contextProvider,
      Provider<PepperDatabaseCallback> callbackProvider) {
    this.contextProvider = contextProvider;
    this.callbackProvider = callbackProvider;
  }

  @Override
  public PepperDatabase get() {
    Context context = contextProvider.get();
    PepperDatabaseCallback pepperDatabaseCallback = callbackProvider.get();
    // Room runs SearchSectionMigration when its version range matches; when no migration path
    // covers the version change, fallbackToDestructiveMigration drops and recreates the tables,
    // losing stored rows. The registered callback receives the database's create and open events.
    PepperDatabase pepperDatabase = Room.databaseBuilder(context, PepperDatabase.class, "pepper_room.db")
        .addMigrations(new SearchSectionMigration())
        .fallbackToDestructiveMigration()
        .addCallback(pepperDatabaseCallback)
        .build();
    // Provide a non-@Nullable instance of type 'PepperDatabase' from a @Provides method.
    Preconditions.checkNotNull(pepperDatabase, "Cannot return null from a non-@Nullable @Provides method");
    return pepperDatabase;
  }
}
