package app.pinned.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.preisjaeger.R;

/**
 * Holds the image and the two text lines of a suggestion row. SuggestionShimmerViewHolder attaches
 * placeholders to these three views, and it can do so because super(itemView) sets them before its
 * own constructor body runs.
 */
public class SuggestionTwoLinesViewHolder extends BaseHolder {

    public final TextView suggestionLine1;
    public final TextView suggestionLine2;
    public final ImageView suggestionImage;

    public SuggestionTwoLinesViewHolder(final View itemView) {
        super(itemView);

        this.suggestionImage = itemView.findViewById(R.id.suggestion_two_lines_and_an_image_image);
        this.suggestionLine1 = itemView.findViewById(R.id.suggestion_two_lines_and_an_image_line_1);
        this.suggestionLine2 = itemView.findViewById(R.id.suggestion_two_lines_and_an_image_line_2);
    }
}
