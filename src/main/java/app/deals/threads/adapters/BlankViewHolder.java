package app.deals.threads.adapters;

import android.view.View;
import android.view.ViewGroup;

import com.preisjaeger.R;

import app.pinned.holders.PlaceholderViewHolder;
import app.util.ContentHelper;

/**
 * Shimmer placeholder of a keyword tag, shown while the keyword list has no rows yet; the
 * animation runs while the row is attached.
 */
public class BlankViewHolder {

    public PlaceholderViewHolder createHolder(ViewGroup parent) {
        View view = ContentHelper.inflateLayout(parent, R.layout.item_keyword_tag, parent, false);
        return new PlaceholderViewHolder(view);
    }

    public void startPlaceholder(PlaceholderViewHolder holder) {
        holder.placeholderAnimator.start();
    }

    public void stopPlaceholder(PlaceholderViewHolder holder) {
        holder.placeholderAnimator.stop();
    }
}
