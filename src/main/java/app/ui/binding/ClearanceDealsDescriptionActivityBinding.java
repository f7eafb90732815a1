/*
 * Dagger AndroidInjector for ClearanceDealsDescriptionActivity; the nested Factory creates an
 * injector for each activity instance passed to it.
 */
package app.ui.binding;

import com.pelnono.apps.android.app.activity.ClearanceDealsDescriptionActivity;

import dagger.android.AndroidInjector;

public interface ClearanceDealsDescriptionActivityBinding extends AndroidInjector<ClearanceDealsDescriptionActivity> {

    @SuppressWarnings("unused")
    interface Factory extends AndroidInjector.Factory<ClearanceDealsDescriptionActivity> {
    }

}
