/*
 * Click handler that reopens the host fragment's thread through BaseThreadActivity.launchThread
 * and then finishes the current activity.
 */
package app.badge;

import android.app.Activity;
import android.view.View;

import app.thread.comment.BaseThreadActivity;
import app.android.client.core.application.EmptyStateView;
import app.ui.fragment2.ThreadCommentsFragment;

public final class ActivityFinishTrackingListener implements View.OnClickListener {
    public final EmptyStateView host;

    public ActivityFinishTrackingListener(EmptyStateView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // The host must be a ThreadCommentsFragment; any other EmptyStateView fails this cast with
        // a ClassCastException.
        ThreadCommentsFragment fragment = (ThreadCommentsFragment) host;

        Activity activity = fragment.getActivity();

        BaseThreadActivity.launchThread(activity, fragment.getSecondaryDefinition(), fragment.threadId, 1L);
        // Finishing comes after the launch, which uses this activity as its context.
        activity.finish();
    }
}
