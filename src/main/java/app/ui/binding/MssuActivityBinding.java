/*
 * Dagger AndroidInjector for MssuActivity, whose nested Factory builds the injector for each
 * activity instance.
 */
package app.ui.binding;

import com.pelnono.presentation.mssu.MssuActivity;

import dagger.android.AndroidInjector;

public interface MssuActivityBinding extends AndroidInjector<MssuActivity> {

    @SuppressWarnings("unused")
    interface Factory extends AndroidInjector.Factory<MssuActivity> {
    }

}
