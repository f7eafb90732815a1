/*
 * Preview-card binder for thread rows whose only addition is the holder type: each inflated row
 * view is wrapped in a ContentItemViewHolder. The layout id comes from subclasses, and the rest of
 * creation and binding comes from PreviewCardBinder and its bases.
 */
package app.deals.threads.adapters;

import android.content.Context;
import android.view.View;

import app.image.request.ImageRequestManager;
import app.pinned.holders.ActivityViewHolder;
import app.pinned.holders.ContentItemViewHolder;
import app.pinned.holders.PreviewHolder;
import app.ui.feed.rows.base.ActivityRowBinder;
import app.ui.feed.rows.base.PreviewCardBinder;
import app.ui.feed.rows.base.ThreadPreviewBinder;
import time.format.TimeFormatter;

/**
 * PVHM is the preview binder handed up as presenter, and PVH is the preview holder type it binds.
 */
public abstract class ThreadRowAdapter<
        PVHM extends ThreadPreviewBinder<PVH>,
        PVH extends PreviewHolder> extends PreviewCardBinder {

    public ThreadRowAdapter(Context context, PVHM presenter,
                     ActivityRowBinder.ActivityItemListener itemListener, ImageRequestManager imageLoader,
                     TimeFormatter dateFormatter, StringBuilder builder) {
        super(context, presenter, itemListener, imageLoader, dateFormatter, builder);
    }

    @Override
    public ActivityViewHolder createHolder(View view) {
        return new ContentItemViewHolder(view);
    }
}
