/*
 * Binds a fallback activity row for content the feed cannot display: a shimmer-item holder over
 * the no-preview layout, whose text is always set to the same could-not-display string.
 */
package app.deals.threads.adapters;

import app.image.request.ImageRequestManager;
import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.preisjaeger.R;

import app.pinned.holders.ActivityViewHolder;
import app.pinned.holders.ShimmerItemViewHolder;
import app.ui.feed.rows.base.BaseActivityAdapter;

public class NoPreviewAdapter
        extends BaseActivityAdapter {

    public NoPreviewAdapter(Context context, ActivityListener listener, ImageRequestManager clickHandler, StringBuilder sb) {
        super(context, listener, clickHandler, sb);
    }

    @Override
    public ActivityViewHolder createHolder(View v) {
        // Holders must be ShimmerItemViewHolder, because bindContent casts to that type.
        return new ShimmerItemViewHolder(v);
    }

    /**
     * Ignores the cursor and position, so every row of this kind shows identical text.
     */
    @Override
    public void bindContent(ActivityViewHolder vh, Cursor c, int position) {
        ((ShimmerItemViewHolder) vh).text.setText(R.string.pepper_activity_could_not_display_this_content);
    }

    @Override
    public int getLayoutId() {
        return R.layout.row_pepper_activity_no_preview;
    }

}
