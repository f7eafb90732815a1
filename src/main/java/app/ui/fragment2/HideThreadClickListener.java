package app.ui.fragment2;

import android.view.View;

/**
 * Undo action for the snackbar shown after a pinned thread is hidden: a click runs the hide task
 * again for the stored thread id with hide set to false.
 */
public class HideThreadClickListener implements View.OnClickListener {
    public final AbstractPinnedThreadsFragment fragment;
    public final long threadId;

    public HideThreadClickListener(AbstractPinnedThreadsFragment fragment, long threadId) {
        this.fragment = fragment;
        this.threadId = threadId;
    }

    @Override
    public void onClick(View v) {
        AbstractPinnedThreadsFragment.hideThread(fragment, threadId, false);
    }
}
