/*
 * Dagger AndroidInjector for SearchFragment, whose nested Factory builds the injector per fragment
 * instance.
 */
package app.ui.binding;

import app.search.SearchFragment;

import dagger.android.AndroidInjector;

public interface UserBinding extends AndroidInjector<SearchFragment> {

    @SuppressWarnings("unused")
    public interface Factory extends AndroidInjector.Factory<SearchFragment> {
    }
}
