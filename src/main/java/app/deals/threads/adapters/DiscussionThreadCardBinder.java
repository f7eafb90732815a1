/*
 * Builds holders for discussion thread cards on top of the commented-thread row binder. The
 * holder's layout is chosen from two flags held by the base class, and the inflated view is
 * wrapped in a ThreadHeaderViewsHolder.
 */
package app.deals.threads.adapters;

import app.image.request.ImageRequestManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.preisjaeger.R;

import app.pinned.holders.ThreadHeaderBaseHolder;
import app.pinned.holders.ThreadHeaderViewsHolder;
import time.format.TimeFormatter;

public class DiscussionThreadCardBinder extends CommentedThreadRowAdapter<DiscussionThreadCardBinder.DiscussionThreadCardListener, ThreadHeaderViewsHolder> {

    public DiscussionThreadCardBinder(Context context, DiscussionThreadCardListener listener, ImageRequestManager imageLoader, TimeFormatter timeFormatter, StringBuilder timeBuilder, boolean showGroup, boolean rightGutter) {
        super(context, listener, imageLoader, timeFormatter, timeBuilder, showGroup, rightGutter);
    }

    @Override
    public ThreadHeaderBaseHolder createHolder(Context context, ViewGroup parent) {
        int layout;
        // The layout is chosen from two flags, the right panel (hasSaveAction) and the group
        // (expired), which give four variants.
        if (hasSaveAction) {
            // Example: hasSaveAction true and expired false select
            // row_discussion_thread_card_right_panel, while both false select
            // row_discussion_thread_card.
            layout = expired ? R.layout.row_discussion_thread_with_group_card_right_panel : R.layout.row_discussion_thread_card_right_panel;
        } else {
            layout = expired ? R.layout.row_discussion_thread_with_group_card : R.layout.row_discussion_thread_card;
        }
        // Inflated with attachToRoot false, so the parent supplies layout params but the list adds
        // the view itself.
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        return new ThreadHeaderViewsHolder(view);
    }

    public interface DiscussionThreadCardListener extends CommentedThreadClickListener {
    }
}
