/*
 * Dagger AndroidInjector for DealThreadActivity; its nested Factory creates the injector for a
 * given activity instance.
 */
package app.ui.binding;

import com.pelnono.apps.android.app.activity.DealThreadActivity;

import dagger.android.AndroidInjector;

public interface DealThreadActivityBinding extends AndroidInjector<DealThreadActivity> {

    @SuppressWarnings("unused")
    interface Factory extends AndroidInjector.Factory<DealThreadActivity> {
    }

}
