/*
 * Dagger AndroidInjector for LoginConfirmationFragment; its nested Factory creates the injector
 * for a given fragment instance.
 */
package app.ui.binding;

import app.teldelor.fragment.LoginConfirmationFragment;

import dagger.android.AndroidInjector;

public interface OfferBinding extends AndroidInjector<LoginConfirmationFragment> {

    @SuppressWarnings("unused")
    public interface Factory extends AndroidInjector.Factory<LoginConfirmationFragment> {
    }
}
