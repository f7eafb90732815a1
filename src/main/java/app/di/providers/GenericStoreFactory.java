/*
 * Supplies a new ListItemIndexer for each request and keeps one shared factory in a lazily
 * initialized holder.
 */
package app.di.providers;

import dagger.internal.Preconditions;
import app.list.adapter.ListItemIndexer;
import dagger.internal.Factory;

public final class GenericStoreFactory implements Factory<ListItemIndexer> {
    @Override
    public ListItemIndexer get() {
        // Each call returns a distinct indexer, so consumers injected through separate calls never
        // share an instance.
        final ListItemIndexer indexer = new ListItemIndexer<>();
        Preconditions.checkNotNull(indexer, "Cannot return null from a non-@Nullable @Provides method");
        return indexer;
    }

    /**
     * Class initialization creates the single shared factory on the first read of instance.
     */
    public static final class GenericStoreHolder {
        public static final GenericStoreFactory instance = new GenericStoreFactory();
    }
}
