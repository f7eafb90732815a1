/*
 * Supplies a feed adapter whose description rows are drawn by a ThreadDescriptionRow. The
 * constructor only forwards its arguments to AbstractFeedAdapter, and the description binder is
 * built from that superclass's spannableBuilder and imageLoader fields.
 */
package app.messaging.adapter;

import app.image.request.ImageRequestManager;
import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.richtext.SmileyProvider;
import app.deals.threads.adapters.ThreadDescriptionRow;
import app.ui.feed.rows.base.DescriptionBinder;
import app.pinned.holders.ThreadCardHolder;
import app.pinned.holders.ThreadDatesHolder;

/**
 * Base adapter using a {@link ThreadDescriptionRow} as description delegate
 *
 * @param <THVH> The thread view holder type
 * @param <TMVH> The thread dates view holder type
 */
public abstract class AbstractThreadAdapter<THVH extends ThreadCardHolder, TMVH extends ThreadDatesHolder> extends AbstractFeedAdapter {

    public AbstractThreadAdapter(@NonNull Context context,
                                 @Nullable Cursor cursor,
                                 @NonNull Callbacks callbacks,
                                 @NonNull ImageRequestManager imageLoader,
                                 @NonNull SmileyProvider smileyProvider) {
        super(context, cursor, callbacks, imageLoader, smileyProvider);
    }

    @Override
    public @NonNull
    DescriptionBinder createDescriptionHelper(@NonNull Context context, @NonNull SmileyProvider smileyLoader, @NonNull ThreadDetailAdapter.ThreadDetailListener listener) {
        // The listener parameter is not handed to the row. Only the context, the inherited
        // spannableBuilder, the given smileyLoader and the inherited imageLoader field reach it.
        return new ThreadDescriptionRow(context, spannableBuilder, smileyLoader, imageLoader);
    }

    /**
     * Declares no methods of its own. It gives users of this adapter one named type for the
     * ThreadDetailListener they pass in.
     */
    public interface Callbacks extends ThreadDetailAdapter.ThreadDetailListener {
    }
}
