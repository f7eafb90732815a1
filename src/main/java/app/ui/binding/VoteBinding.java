/*
 * Dagger AndroidInjector for SignupRegulationAcceptanceFragment; its nested Factory creates the
 * injector for each fragment instance it receives.
 */
package app.ui.binding;

import app.teldelor.fragment.SignupRegulationAcceptanceFragment;

import dagger.android.AndroidInjector;

public interface VoteBinding extends AndroidInjector<SignupRegulationAcceptanceFragment> {

    @SuppressWarnings("unused")
    public interface Factory extends AndroidInjector.Factory<SignupRegulationAcceptanceFragment> {
    }
}
