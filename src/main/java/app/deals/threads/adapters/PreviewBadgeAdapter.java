/*
 * Binds activity rows that show a badge with a preview. It gives the preview card base a
 * BadgeBinder built from the shared image loader and StringBuilder, uses a header-item holder, and
 * supplies the badge layout.
 */
package app.deals.threads.adapters;

import app.image.request.ImageRequestManager;
import android.content.Context;
import android.view.View;

import com.preisjaeger.R;

import app.pinned.holders.ActivityViewHolder;
import app.pinned.holders.HeaderItemViewHolder;
import app.ui.feed.rows.base.ActivityRowBinder;
import app.ui.feed.rows.base.PreviewCardBinder;
import time.format.TimeFormatter;

public class PreviewBadgeAdapter
        extends PreviewCardBinder {

    public PreviewBadgeAdapter(Context context, ActivityRowBinder.ActivityItemListener listener, ImageRequestManager clickHandler, TimeFormatter formatter, StringBuilder sb) {
        // The badge binder and the base share one StringBuilder.
        super(context, new BadgeBinder(clickHandler, sb), listener, clickHandler, formatter, sb);
    }

    @Override
    public ActivityViewHolder createHolder(View v) {
        return new HeaderItemViewHolder(v);
    }

    @Override
    public int getLayoutId() {
        return R.layout.row_pepper_activity_badge_with_preview;
    }

}
