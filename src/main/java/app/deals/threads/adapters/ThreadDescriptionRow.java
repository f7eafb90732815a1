/*
 * Description row for a thread detail: DescriptionBinder does the binding, while this subclass
 * inflates the row and stores on the description view the width that is left after its margins.
 */
package app.deals.threads.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;

import com.preisjaeger.R;

import app.image.request.ImageRequestManager;
import app.pinned.holders.ThreadDescriptionHolder;
import app.pinned.holders.ThreadDescriptionItemHolder;
import app.ui.feed.rows.base.DescriptionBinder;
import app.richtext.SmileyProvider;
import app.util.ContentHelper;

public class ThreadDescriptionRow extends DescriptionBinder {

    public final int marginLeft;
    public final int marginRight;

    public ThreadDescriptionRow(Context context,
                                SpannableStringBuilder snippetBuilder,
                                SmileyProvider presenter,
                                ImageRequestManager imageLoader) {
        super(snippetBuilder, presenter, imageLoader);

        final Resources res = context.getResources();
        // Margins are read once in the constructor and subtracted again each time a holder is
        // created.
        marginLeft = res.getDimensionPixelSize(R.dimen.thread_detail_description_margin_left);
        marginRight = res.getDimensionPixelSize(R.dimen.thread_detail_description_margin_right);
    }

    @Override
    public ThreadDescriptionHolder createViewHolder(ViewGroup container) {
        View row = ContentHelper.inflateLayout(container, R.layout.row_discussion_feedback_thread_description, container, false);
        ThreadDescriptionHolder holder = new ThreadDescriptionItemHolder(row);
        // Width left for the description inside the container; for example, a 1080 px container
        // with 32 px and 24 px margins leaves 1024 px. It is stored as a tag under
        // text_view_image_span_width for code that reads that key.
        int availableWidth = container.getWidth() - marginLeft - marginRight;
        holder.description.setTag(R.id.text_view_image_span_width, availableWidth);
        return holder;
    }
}
