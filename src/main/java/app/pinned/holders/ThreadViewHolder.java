package app.pinned.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Ids start at -1 so a holder that has never been bound can be told apart.
 */
public abstract class ThreadViewHolder extends RecyclerView.ViewHolder {

    public long threadId = -1L;
    public long commentId = -1L;
    public long threadType = -1L;
    public long typeGroupId = -1L;

    public ThreadViewHolder(View itemView) {
        super(itemView);
    }
}
