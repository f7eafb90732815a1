/*
 * Dagger AndroidInjector for SearchHistoryActivity; its nested Factory creates the injector for
 * each activity instance it receives.
 */
package app.ui.binding;

import com.pelnono.presentation.search.history.SearchHistoryActivity;

import dagger.android.AndroidInjector;

public interface SearchHistoryActivityBinding extends AndroidInjector<SearchHistoryActivity> {

    @SuppressWarnings("unused")
    interface Factory extends AndroidInjector.Factory<SearchHistoryActivity> {
    }

}
