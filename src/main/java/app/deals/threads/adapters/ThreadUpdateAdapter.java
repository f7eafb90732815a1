/*
 * Binds the numbered update rows of a deal thread. The base class inflates the row, sets the image
 * width and click handling, and fills the date and rich content, then calls bindViewHolder to set
 * the numbered header. Holders come from the simple update layout, so the cast in bindViewHolder
 * matches what createViewHolder returns.
 */
package app.deals.threads.adapters;

import app.image.request.ImageRequestManager;
import android.content.Context;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.preisjaeger.R;

import app.pinned.holders.ThreadUpdateHolder;
import app.pinned.holders.ThreadUpdateSimpleHolder;
import app.richtext.SmileyProvider;
import time.format.TimeFormatter;

public class ThreadUpdateAdapter
        extends UpdateRowAdapter {

    public ThreadUpdateAdapter(Context context, ThreadUpdateClickListener listener, SpannableStringBuilder spannableBuilder, SmileyProvider smileyProvider, ImageRequestManager clickHandler, TimeFormatter formatter, StringBuilder sb) {
        super(context, listener, spannableBuilder, smileyProvider, clickHandler, formatter, sb);
    }

    @Override
    public void bindViewHolder(ThreadUpdateHolder vh, Cursor c, int position) {
        ThreadUpdateSimpleHolder holder = (ThreadUpdateSimpleHolder) vh;
        // Numbers count down from the cursor size. With 3 updates, position 0 shows 3 and position
        // 2 shows 1, so the first row gets the highest number.
        int number = c.getCount() - position;
        // The number is passed as a string into the formatted update header resource.
        holder.header.setText(holder.itemView.getContext().getString(R.string.deal_thread_update_with_number, String.valueOf(number)));
    }

    @Override
    public ThreadUpdateHolder createViewHolder(Context context, ViewGroup parent) {
        // The row is inflated with attachToRoot false and returned for the caller to attach.
        View v = LayoutInflater.from(context).inflate(R.layout.row_thread_update, parent, false);
        return new ThreadUpdateSimpleHolder(v);
    }

    public interface ThreadUpdateClickListener
            extends UpdateClickListener<ThreadUpdateSimpleHolder> {
    }
}
