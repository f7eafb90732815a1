/*
 * Supplies a new ListItemIndexer on each get call; it is created without constructor arguments or
 * dependencies.
 */
package app.di.providers;

import dagger.internal.Preconditions;
import app.list.adapter.ListItemIndexer;
import dagger.internal.Factory;

public final class ObservableResultFactory implements Factory {
   @Override
   public Object get() {
      ListItemIndexer listItemIndexer = new ListItemIndexer<>();
      Preconditions.checkNotNull(listItemIndexer, "Cannot return null from a non-@Nullable @Provides method");
      return listItemIndexer;
   }

   /**
    * Single shared factory; the holder class delays creating it until first use.
    */
   public static final class InstanceHolder {
      public static final ObservableResultFactory INSTANCE = new ObservableResultFactory();
   }
}
