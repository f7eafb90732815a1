package app.pinned.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

/**
 * Holds a suggestions header: a title text and an icon image, both looked up once from the item
 * view.
 */
public class SuggestionsHeaderViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;
    public final ImageView iconView;
    public SuggestionsHeaderViewHolder(final View itemView) {
        super(itemView);

        // A cast fails with ClassCastException if the id holds a different view type.
        this.titleView = (TextView) itemView.findViewById(R.id.header_title);
        this.iconView = (ImageView) itemView.findViewById(R.id.row_suggestions_subheader_icon);
    }
}
