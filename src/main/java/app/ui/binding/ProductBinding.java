/*
 * Dagger injector declaration whose nested Factory yields a member injector for each fragment
 * instance passed to its create method.
 */
package app.ui.binding;

import com.pelnono.presentation.lorlaza.LorlazaFragment;

import dagger.android.AndroidInjector;

/**
 * Despite its name, this injects LorlazaFragment.
 */
public interface ProductBinding extends AndroidInjector<LorlazaFragment> {

    @SuppressWarnings("unused")
    public interface Factory extends AndroidInjector.Factory<LorlazaFragment> {
    }
}
