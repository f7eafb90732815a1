/*
 * Dagger AndroidInjector for DiscussionThreadActivity; its nested Factory creates the injector for
 * each activity instance it receives.
 */
package app.ui.binding;

import com.pelnono.apps.android.app.activity.DiscussionThreadActivity;

import dagger.android.AndroidInjector;

public interface DiscussionThreadActivityBinding extends AndroidInjector<DiscussionThreadActivity> {

    @SuppressWarnings("unused")
    interface Factory extends AndroidInjector.Factory<DiscussionThreadActivity> {
    }

}
