package app.pinned.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Times start at -1 so a holder that has never been bound can be told apart.
 */
public abstract class ThreadViewHolder extends RecyclerView.ViewHolder {

    public long lastSeenTime = -1L;
    public long lastActivityTime = -1L;
    public long createdTime = -1L;
    public long updatedTime = -1L;

    public ThreadViewHolder(View itemView) {
        super(itemView);
    }
}
