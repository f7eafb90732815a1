/*
 * Dagger AndroidInjector for InboxTabsFragment, whose nested Factory builds the injector per
 * fragment instance.
 */
package app.ui.binding;

import app.ui.fragment2.InboxTabsFragment;

import dagger.android.AndroidInjector;

public interface InboxTabsFragmentBinding extends AndroidInjector<InboxTabsFragment> {

    @SuppressWarnings("unused")
    public interface Factory extends AndroidInjector.Factory<InboxTabsFragment> {
    }
}
