/*
 * Binds every cursor row as a thread update card through one ThreadUpdateAdapter. The constructor
 * builds that binder with a relative-time formatter, a new SpannableStringBuilder and the caller's
 * StringBuilder. Holders are created and bound only through the default item path, where both
 * methods work with ThreadUpdateSimpleHolder.
 */
package app.messaging.adapter;

import app.image.request.ImageRequestManager;
import android.content.Context;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.richtext.SmileyProvider;
import ui.suggestion.adapter.CursorRecyclerAdapter;
import app.deals.threads.adapters.ThreadUpdateAdapter;
import app.pinned.holders.ThreadUpdateSimpleHolder;
import time.format.TimeFormatter;
import time.format.builder.FormatterBuilder.RelativeBuilder;
import time.format.style.DateFormatter;
import time.format.style.RelativeFormatter;

public class ThreadCardAdapter extends CursorRecyclerAdapter {

    public final ThreadUpdateAdapter cardBinder;

    public ThreadCardAdapter(@NonNull Context context,
                             @Nullable Cursor cursor,
                             @NonNull Callbacks callbacks,
                             @NonNull SmileyProvider smileyProvider,
                             @NonNull ImageRequestManager imageRequestManager,
                             @NonNull StringBuilder textBuilder) {
        super(cursor);
        // The builder gets a RelativeFormatter duration strategy, a DateFormatter(true, false,
        // true) date strategy and mode 3 before build(). Only the card binder uses the resulting
        // TimeFormatter.
        RelativeBuilder formatterBuilder = new RelativeBuilder(context.getResources());
        formatterBuilder.durationStrategy = new RelativeFormatter();
        formatterBuilder.dateStrategy = new DateFormatter(true, false, true);
        formatterBuilder.mode = 3;
        TimeFormatter formatter = formatterBuilder.build();
        // textBuilder comes from the caller, whereas the SpannableStringBuilder is created here
        // for this binder alone.
        cardBinder = new ThreadUpdateAdapter(context, callbacks, new SpannableStringBuilder(),
                smileyProvider, imageRequestManager, formatter, textBuilder);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent) {
        // The cast makes the binder's holder type explicit, and bindItemViewHolder relies on it being
        // ThreadUpdateSimpleHolder.
        return (ThreadUpdateSimpleHolder) cardBinder.createAndBindViewHolder(parent);
    }

    @Override
    public void bindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ThreadUpdateSimpleHolder cardHolder = (ThreadUpdateSimpleHolder) holder;
        // The binder receives the cursor with the position to read, and nothing in this method
        // moves the cursor.
        cardBinder.bindRowData(cardHolder, cursor, position);
    }

    public interface Callbacks extends ThreadUpdateAdapter.ThreadUpdateClickListener {
    }
}
