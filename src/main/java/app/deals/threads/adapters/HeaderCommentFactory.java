package app.deals.threads.adapters;

import android.view.View;
import android.view.ViewGroup;

import com.preisjaeger.R;

import app.pinned.holders.SuggestionsHeaderViewHolder;
import app.util.ContentHelper;

/**
 * Creates holders for the comment header. It has no state and no binding.
 */
public class HeaderCommentFactory {

    public HeaderCommentFactory() {
    }

    public SuggestionsHeaderViewHolder createViewHolder(ViewGroup container) {
        // The layout is inflated without attaching it. The RecyclerView adds the row itself.
        View row = ContentHelper.inflateLayout(container, R.layout.row_header_comment, container, false);
        return new SuggestionsHeaderViewHolder(row);
    }
}
