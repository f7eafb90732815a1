package app.pinned.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract holder that records lastBindTime, which starts at Long.MIN_VALUE so that any real time
 * compares later.
 */
public abstract class TimestampedViewHolder extends RecyclerView.ViewHolder {

    public long lastBindTime;

    public TimestampedViewHolder(final View itemView) {
        super(itemView);

        this.lastBindTime = Long.MIN_VALUE;
    }
}
