/*
 * Click handler whose host must be a ThreadCommentsFragment. It launches the thread screen for
 * that fragment's thread, with its secondary definition and the value 3, then finishes the
 * fragment's activity. The fragment must be attached, because its activity is used directly.
 */
package app.badge;

import android.app.Activity;
import android.view.View;

import app.android.client.core.application.EmptyStateView;
import app.ui.fragment2.ThreadCommentsFragment;
import app.thread.comment.BaseThreadActivity;

public final class OpenFlowAndFinishAltListener implements View.OnClickListener {
    public final EmptyStateView host;

    public OpenFlowAndFinishAltListener(EmptyStateView host2) {
        this.host = host2;
    }

    @Override
    public void onClick(View view) {
        ThreadCommentsFragment threadCommentsFragment = (ThreadCommentsFragment) this.host;
        Activity activity = threadCommentsFragment.getActivity();
        BaseThreadActivity.launchThread(activity, threadCommentsFragment.getSecondaryDefinition(), threadCommentsFragment.threadId, 3L);
        activity.finish();
    }
}
