/*
 * Dagger AndroidInjector for SignupConfirmationFragment; its nested Factory creates the injector
 * for a given fragment instance.
 */
package app.ui.binding;

import app.teldelor.fragment.SignupConfirmationFragment;

import dagger.android.AndroidInjector;

public interface AlertBinding extends AndroidInjector<SignupConfirmationFragment> {

    @SuppressWarnings("unused")
    public interface Factory extends AndroidInjector.Factory<SignupConfirmationFragment> {
    }
}
