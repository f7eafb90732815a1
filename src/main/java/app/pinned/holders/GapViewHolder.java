package app.pinned.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.preisjaeger.R;

/**
 * Holds a gap row: a middle text plus top and bottom parts, each a container with an image and a
 * text. It inherits a last-bind timestamp from TimestampedViewHolder.
 */
public class GapViewHolder extends TimestampedViewHolder {

    public final TextView gapText;

    public final View gapTopContainer;
    public final View gapBottomContainer;

    public final TextView gapTopText;
    public final TextView gapBottomText;

    public final ImageView gapTopImage;
    public final ImageView gapBottomImage;

    public GapViewHolder(final View itemView) {
        super(itemView);

        // The containers are not cast, so any view type works under those ids.
        this.gapTopContainer = itemView.findViewById(R.id.gap_top_container);
        this.gapTopImage = (ImageView) itemView.findViewById(R.id.gap_top_image);
        this.gapTopText = (TextView) itemView.findViewById(R.id.gap_top_text);
        this.gapText = (TextView) itemView.findViewById(R.id.gap_text);
        this.gapBottomText = (TextView) itemView.findViewById(R.id.gap_bottom_text);
        this.gapBottomImage = (ImageView) itemView.findViewById(R.id.gap_bottom_image);
        this.gapBottomContainer = itemView.findViewById(R.id.gap_bottom_container);
    }
}
