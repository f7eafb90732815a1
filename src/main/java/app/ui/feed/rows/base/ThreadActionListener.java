/*
 * Callbacks for thread rows that extend the gap listener with select, click and action events,
 * each receiving the view and its ThreadHeaderBaseHolder.
 */
package app.ui.feed.rows.base;

import android.view.View;

import app.pinned.holders.ThreadHeaderBaseHolder;
import ui.suggestion.adapter.GapCursorAdapter;

public interface ThreadActionListener extends GapCursorAdapter.GapListener {

    void onThreadSelect(View v, ThreadHeaderBaseHolder holder);

    // Called when a thread row is clicked
    void onThreadClick(View v, ThreadHeaderBaseHolder holder);

    void onThreadAction(View v, ThreadHeaderBaseHolder holder);
}
