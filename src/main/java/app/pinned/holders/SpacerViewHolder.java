package app.pinned.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Has no views or state of its own and only wraps the given item view as a row.
 */
public class SpacerViewHolder extends RecyclerView.ViewHolder {

    public SpacerViewHolder(final View itemView) {
        super(itemView);
    }
}
