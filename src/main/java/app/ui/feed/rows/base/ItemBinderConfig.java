/*
 * Bundles the click listener, image loader, time formatter and date StringBuilder that item
 * binders share, so they can be passed as one object; each field is set once, in the constructor.
 */
package app.ui.feed.rows.base;

import android.view.View;

import app.image.request.ImageRequestManager;
import app.pinned.holders.ThreadViewHolder;
import time.format.TimeFormatter;

public class ItemBinderConfig {

    public final ItemClickListener listener;

    public final ImageRequestManager imageLoader;

    public final TimeFormatter formatter;

    public final StringBuilder dateBuilder;

    public ItemBinderConfig(ItemClickListener listener, ImageRequestManager imageLoader,
                            TimeFormatter formatter, StringBuilder dateBuilder) {
        this.listener = listener;
        this.imageLoader = imageLoader;
        this.formatter = formatter;
        this.dateBuilder = dateBuilder;
    }

    /**
     * Receives the clicked view and its ThreadViewHolder.
     */
    public interface ItemClickListener {
        void onItemClick(View v, ThreadViewHolder item);
    }
}
