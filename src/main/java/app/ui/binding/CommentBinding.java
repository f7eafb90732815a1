/*
 * Dagger AndroidInjector for LoginStartFragment, whose nested Factory builds the injector per
 * fragment instance.
 */
package app.ui.binding;

import app.teldelor.fragment.LoginStartFragment;

import dagger.android.AndroidInjector;

public interface CommentBinding extends AndroidInjector<LoginStartFragment> {

    @SuppressWarnings("unused")
    public interface Factory extends AndroidInjector.Factory<LoginStartFragment> {
    }
}
