/*
 * Adds nothing to ThreadDetailAdapter: its type parameters pass through unchanged, and its
 * constructor hands the context, cursor, listener, image loader and smiley provider straight to
 * the parent.
 */
package app.messaging.adapter;

import app.image.request.ImageRequestManager;
import android.content.Context;
import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

import app.richtext.SmileyProvider;
import app.ui.feed.rows.base.DescriptionBinder;

public abstract class AbstractFeedAdapter<HVH extends RecyclerView.ViewHolder, TMVH extends RecyclerView.ViewHolder, L extends ThreadDetailAdapter.ThreadDetailListener,
        DVHM extends DescriptionBinder> extends ThreadDetailAdapter<HVH, TMVH, L, DVHM> {

    public AbstractFeedAdapter(Context context, Cursor cursor, L listener,
                               ImageRequestManager imageLoader, SmileyProvider smileyProvider) {

        super(context, cursor, listener, imageLoader, smileyProvider);
    }
}
