/*
 * Dagger AndroidInjector for SearchHistoryFragment; its nested Factory creates the injector for a
 * given fragment instance.
 */
package app.ui.binding;

import app.search.history.SearchHistoryFragment;

import dagger.android.AndroidInjector;

public interface ThreadBinding extends AndroidInjector<SearchHistoryFragment> {

    @SuppressWarnings("unused")
    public interface Factory extends AndroidInjector.Factory<SearchHistoryFragment> {
    }
}
