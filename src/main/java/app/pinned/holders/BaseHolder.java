/*
 * Abstract ViewHolder that gives every subclass its own DestinationRecord, created with the holder
 * and never replaced.
 */
package app.pinned.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.destinations.DestinationRecord;

public abstract class BaseHolder extends RecyclerView.ViewHolder {
    public final DestinationRecord tracker = new DestinationRecord();

    public BaseHolder(View itemView) {
        super(itemView);
    }
}
