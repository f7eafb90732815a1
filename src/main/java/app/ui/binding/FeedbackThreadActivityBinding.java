/*
 * Dagger AndroidInjector for FeedbackThreadActivity; its nested Factory creates the injector for
 * each activity instance it receives.
 */
package app.ui.binding;

import com.pelnono.apps.android.app.activity.FeedbackThreadActivity;

import dagger.android.AndroidInjector;

public interface FeedbackThreadActivityBinding extends AndroidInjector<FeedbackThreadActivity> {

    @SuppressWarnings("unused")
    interface Factory extends AndroidInjector.Factory<FeedbackThreadActivity> {
    }

}
