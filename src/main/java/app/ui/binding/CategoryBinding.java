/*
 * Dagger AndroidInjector for SignupStartFragment, whose nested Factory builds the injector per
 * fragment instance.
 */
package app.ui.binding;

import app.teldelor.fragment.SignupStartFragment;

import dagger.android.AndroidInjector;

public interface CategoryBinding extends AndroidInjector<SignupStartFragment> {

    @SuppressWarnings("unused")
    public interface Factory extends AndroidInjector.Factory<SignupStartFragment> {
    }
}
