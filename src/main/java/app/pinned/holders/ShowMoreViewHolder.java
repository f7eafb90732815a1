/*
 * The expanded flag starts false and showMoreCount starts at 0, and nothing here sets either one,
 * so binding code must set both on each bind.
 */
package app.pinned.holders;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

/**
 * Holds the show-more button and whether its section is expanded.
 */
public class ShowMoreViewHolder extends RecyclerView.ViewHolder {

    public final Button showMoreButton;

    public boolean expanded;
    public int showMoreCount;

    public ShowMoreViewHolder(final View itemView) {
        super(itemView);

        this.showMoreButton = (Button) itemView.findViewById(R.id.show_more);
    }
}
