/*
 * Row holder that shows an animated placeholder where content would go.
 */
package app.pinned.holders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

import app.ui.placeholder.PlaceholderAnimator;
import app.ui.placeholder.PlaceholderDrawable;

public class PlaceholderViewHolder extends RecyclerView.ViewHolder {

    public final PlaceholderAnimator placeholderAnimator;

    public PlaceholderViewHolder(View itemView) {
        super(itemView);

        Context context = itemView.getContext();
        PlaceholderAnimator placeholderAnimator = new PlaceholderAnimator(context);
        PlaceholderDrawable placeholderDrawable = new PlaceholderDrawable(context);
        // The drawable is given resource ids for its colors and corner radius, and the animator
        // attaches it to the whole item view. The animator is kept as a field so code using the
        // holder can reach it.
        placeholderDrawable.setStartColor(R.color.keyword_tag_view_placeholder_start);
        placeholderDrawable.setEndColor(R.color.keyword_tag_view_placeholder_end);
        placeholderDrawable.setCornerRadius(R.dimen.thread_detail_thread_keyword_placeholder_corner_radius);
        placeholderAnimator.attach(itemView, placeholderDrawable);

        this.placeholderAnimator = placeholderAnimator;
    }

}
