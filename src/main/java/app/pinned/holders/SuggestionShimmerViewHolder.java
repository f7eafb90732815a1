/*
 * Turns the suggestion row into a placeholder. Each of its three views, the image and both text
 * lines, gets its own PlaceholderDrawable, and all three drawables are attached to one
 * PlaceholderAnimator kept in placeholderAnimator. The drawables share start and end colors; the
 * image drawable also gets a corner radius, while the two line drawables are marked animated.
 */
package app.pinned.holders;

import android.content.Context;
import android.view.View;

import com.preisjaeger.R;

import app.ui.placeholder.PlaceholderAnimator;
import app.ui.placeholder.PlaceholderDrawable;

public class SuggestionShimmerViewHolder extends SuggestionTwoLinesViewHolder {

    public final PlaceholderAnimator placeholderAnimator;

    public SuggestionShimmerViewHolder(final View itemView) {
        super(itemView);

        final Context context = itemView.getContext();

        final PlaceholderAnimator placeholderAnimator = new PlaceholderAnimator(context);

        {
            // Only this drawable gets setCornerRadius, and its animated flag is not set here.
            final PlaceholderDrawable placeholderDrawable = new PlaceholderDrawable(context);
            placeholderDrawable.setStartColor(R.color.layout_suggestion_view_placeholder_start);
            placeholderDrawable.setEndColor(R.color.layout_suggestion_view_placeholder_end);
            placeholderDrawable.setCornerRadius(R.dimen.thread_detail_suggestions_image_placeholder_corner_radius);
            placeholderAnimator.attach(this.suggestionImage, placeholderDrawable);
        }

        {
            final PlaceholderDrawable placeholderDrawable = new PlaceholderDrawable(context);
            placeholderDrawable.setStartColor(R.color.layout_suggestion_view_placeholder_start);
            placeholderDrawable.setEndColor(R.color.layout_suggestion_view_placeholder_end);
            placeholderDrawable.animated = true;
            placeholderAnimator.attach(this.suggestionLine1, placeholderDrawable);
        }
        {
            final PlaceholderDrawable placeholderDrawable = new PlaceholderDrawable(context);
            placeholderDrawable.setStartColor(R.color.layout_suggestion_view_placeholder_start);
            placeholderDrawable.setEndColor(R.color.layout_suggestion_view_placeholder_end);
            // This dimension is resolved to pixels here, while the colors and the corner radius
            // are passed as resource ids.
            placeholderDrawable.maxWidth = placeholderDrawable.context.getResources()
                    .getDimensionPixelOffset(R.dimen.thread_detail_suggestions_line_2_placeholder_max_width);
            placeholderDrawable.animated = true;
            placeholderAnimator.attach(this.suggestionLine2, placeholderDrawable);
        }

        // Assigned from the local only after all three attachments, so the final field is set
        // exactly once.
        this.placeholderAnimator = placeholderAnimator;
    }
}
