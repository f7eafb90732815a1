/*
 * Holds a central text and two refresh areas, one at the top and one at the bottom, on top of
 * TimestampedViewHolder's fields. Each area has its own container, text and arrow image. All views
 * are found once by id, so binding code reaches each area's views directly and separately.
 */
package app.pinned.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.preisjaeger.R;

public class RefreshViewHolder extends TimestampedViewHolder {

    public final TextView bottomRefreshText;
    public final TextView topRefreshText;
    public final ImageView bottomRefreshArrow;
    public final ImageView topRefreshArrow;
    public final View topRefreshContainer;
    public final View bottomRefreshContainer;
    public final TextView text;

    public RefreshViewHolder(View itemView) {
        super(itemView);
        text = itemView.findViewById(R.id.text);

        topRefreshContainer = itemView.findViewById(R.id.top_refresh_container);
        topRefreshText = itemView.findViewById(R.id.top_refresh_text);
        topRefreshArrow = itemView.findViewById(R.id.top_refresh_arrow);

        bottomRefreshContainer = itemView.findViewById(R.id.bottom_refresh_container);
        bottomRefreshText = itemView.findViewById(R.id.bottom_refresh_text);
        bottomRefreshArrow = itemView.findViewById(R.id.bottom_refresh_arrow);
    }
}
