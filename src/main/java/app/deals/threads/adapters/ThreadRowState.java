/*
 * Groups what thread rows share: a formatter, a text builder, a three-action callback, the image
 * and smiley collaborators, and the mode and item type. bus, builder, callback, mode and itemType
 * are fixed at construction. config, mapper, summaryText and lastId are not final and can be
 * replaced later.
 */
package app.deals.threads.adapters;

import app.image.request.ImageRequestManager;
import android.text.SpannableStringBuilder;

import app.messaging.adapter.MessageListAdapter;
import app.pinned.holders.MessageTimeHolder;
import app.richtext.SmileyProvider;
import time.format.TimeFormatter;

public class ThreadRowState {
    public final TimeFormatter bus;
    public final StringBuilder builder;
    public final ThreadRowListener callback;
    public final int mode;
    public final int itemType;

    /**
     * Starts at -1 before any id is stored.
     */
    public long lastId = -1;
    public ImageRequestManager config;
    public SpannableStringBuilder summaryText;
    public SmileyProvider mapper;
    
    public interface ThreadRowListener {
        void onPrimaryAction(MessageTimeHolder item);

        void onSecondaryAction(MessageTimeHolder item);

        void onTertiaryAction(MessageTimeHolder item);
    }

    public ThreadRowState(TimeFormatter bus, StringBuilder builder, ThreadRowListener callback, ImageRequestManager config, SmileyProvider mapper, int mode, int itemType) {
        // Each state creates its own summary builder instead of receiving one from the caller.
        this.summaryText = new SpannableStringBuilder();

        this.bus = bus;
        this.builder = builder;
        this.callback = callback;
        this.mode = mode;
        this.itemType = itemType;
        this.config = config;
        this.mapper = mapper;
    }
}
