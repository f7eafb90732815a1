package app.ui.fragment2;

import android.view.View;

/**
 * Click handler for one row; it passes that row's id to PinnedThreadsFragment.setThreadHidden with
 * false.
 */
public class KeywordRowClickListener implements View.OnClickListener {
    public final PinnedThreadsFragment owner;
    public final long rowId;

    public KeywordRowClickListener(final PinnedThreadsFragment fragment, final long id) {
        owner = fragment;
        rowId = id;
    }

    @Override
    public void onClick(View v) {
        owner.setThreadHidden(rowId, false);
    }
}
