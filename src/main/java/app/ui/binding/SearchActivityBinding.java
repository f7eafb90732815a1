/*
 * Dagger AndroidInjector for SearchActivity, whose nested Factory builds the injector for each
 * activity instance.
 */
package app.ui.binding;

import com.pelnono.presentation.search.SearchActivity;

import dagger.android.AndroidInjector;

public interface SearchActivityBinding extends AndroidInjector<SearchActivity> {

    @SuppressWarnings("unused")
    interface Factory extends AndroidInjector.Factory<SearchActivity> {
    }

}
