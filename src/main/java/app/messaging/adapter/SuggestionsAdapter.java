/*
 * Shows thread suggestions from a cursor; the constructor passes null to the superclass. For each
 * row it picks one of four cards from the thread_suggestions_display_type column. Three renderers
 * bind cursor rows: deal threads, discussion or feedback threads, and two-line rows with an image.
 * A fourth draws placeholders, which are never bound and run their effect only while attached. All
 * the card renderers share the same minimum and maximum widths from dimension resources. With no
 * rows the adapter still reports one row, and that row becomes a placeholder because its display
 * type is null.
 */
package app.messaging.adapter;

import app.image.request.ImageRequestManager;
import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

import ui.suggestion.adapter.CursorRecyclerAdapter;
import app.deals.threads.adapters.DealThreadPreview;
import app.deals.threads.adapters.DealThreadPreviewFactory;
import app.deals.threads.adapters.DiscussionFeedbackPreview;
import app.deals.threads.adapters.SuggestionThreadAdapter;
import app.deals.threads.adapters.PlaceholderSuggestionBinder;
import app.deals.threads.adapters.ThreadListenerHost;
import app.deals.threads.adapters.ThreadSuggestionImageBinder;
import app.pinned.holders.GenericHolder;
import app.pinned.holders.SuggestionShimmerViewHolder;
import app.pinned.holders.SuggestionTwoLinesViewHolder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import app.thread.image.transform.RoundedCornersTransform;

public class SuggestionsAdapter extends CursorRecyclerAdapter<RecyclerView.ViewHolder> {

    public final SuggestionThreadAdapter discussionCardRenderer;
    public final DealThreadPreviewFactory dealCardRenderer;
    public final PlaceholderSuggestionBinder placeholderRenderer;
    public final ThreadSuggestionImageBinder twoLinesRenderer;

    public SuggestionsAdapter(Context context, ImageRequestManager imageLoader) {
        super(null);
        // One click host is shared by the deal, discussion and two-line renderers. The placeholder
        // renderer gets none.
        ThreadListenerHost clickHost = new ThreadListenerHost();
        // Each preview gets its own new StringBuilder instead of a shared one.
        final DealThreadPreview threadPreviewAdapter = new DealThreadPreview(context, imageLoader, new StringBuilder(),
                new SpannableStringBuilder(), true);
        final DiscussionFeedbackPreview discussionrenderer = new DiscussionFeedbackPreview(context,
                imageLoader, new StringBuilder());
        // Both widths are passed unchanged to every renderer.
        int width = context.getResources().getDimensionPixelSize(R.dimen.thread_detail_suggestion_card_min_width);
        int maxWidth = context.getResources().getDimensionPixelSize(R.dimen.thread_detail_suggestion_card_max_width);
        dealCardRenderer = new DealThreadPreviewFactory(clickHost, threadPreviewAdapter, width, maxWidth);
        discussionCardRenderer = new SuggestionThreadAdapter(clickHost, discussionrenderer, width, maxWidth);
        // Used only by the two-line renderer. Images are center-cropped and then given rounded
        // corners, in the order listed inside the MultiTransformation, and failed loads show the
        // 56dp default placeholder drawable.
        RequestOptions options = new RequestOptions()
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransform(context,
                        R.dimen.content_preview_image_corner_radius)))
                .error(R.drawable.placeholder_default_56dp);
        twoLinesRenderer = new ThreadSuggestionImageBinder(imageLoader, options,
                clickHost, width, maxWidth);
        placeholderRenderer = new PlaceholderSuggestionBinder(width, maxWidth);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createCursorViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case R.id.view_type_suggestion_deal_thread:
                return dealCardRenderer.createViewHolder(parent);
            case R.id.view_type_suggestion_discussion_feedback_thread:
                return discussionCardRenderer.createViewHolder(parent);
            case R.id.view_type_suggestion_placeholder:
                return placeholderRenderer.createViewHolder(parent);
            case R.id.view_type_suggestion_two_lines_and_an_image:
                return twoLinesRenderer.createViewHolder(parent);
            default:
                return super.createCursorViewHolder(parent, viewType);
        }
    }

    @Nullable
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent) {
        // This adapter creates no item holder, and the matching bindItemViewHolder below is empty.
        return null;
    }

    @Override
    public void bindCursorViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        switch (holder.getItemViewType()) {
            case R.id.view_type_suggestion_deal_thread:
                // With no cursor, binding is skipped and the holder stays as created.
                if (cursor != null)
                    dealCardRenderer.bindRow((GenericHolder) holder, cursor, position);
                break;
            case R.id.view_type_suggestion_discussion_feedback_thread:
                if (cursor != null)
                    discussionCardRenderer.bindRow((GenericHolder) holder, cursor, position);
                break;
            case R.id.view_type_suggestion_placeholder:
                // Placeholders bind nothing. Their effect is driven from onViewAttachedToWindow
                // and onViewDetachedFromWindow.
                break;
            case R.id.view_type_suggestion_two_lines_and_an_image:
                if (cursor != null)
                    twoLinesRenderer.bindRow((SuggestionTwoLinesViewHolder) holder, cursor, position);
                break;
            default:
                super.bindCursorViewHolder(holder, position);
                break;
        }
    }

    @Override
    public void bindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getBaseItemCount() {
        final int itemCount = getCursorRowCount();
        if (itemCount == 0) {
            // Example: an empty cursor yields one row at position 0, which getCursorItemViewType
            // turns into a placeholder.
            return 1;
        }
        return itemCount;
    }

    @Override
    public long getCursorItemId(int position) {
        if (cursor != null && cursor.moveToPosition(position)) {
            // The id comes from thread_suggestions_id mapped through idMapper under mapperKey.
            // Positions the cursor cannot reach use the superclass id.
            return idMapper.map(mapperKey, cursor.getLong(
                    cursor.getColumnIndex("thread_suggestions_id")));
        } else {
            return super.getCursorItemId(position);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() == R.id.view_type_suggestion_placeholder) {
            placeholderRenderer.startPlaceholder((SuggestionShimmerViewHolder) holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() == R.id.view_type_suggestion_placeholder) {
            placeholderRenderer.stopPlaceholder((SuggestionShimmerViewHolder) holder);
        }
    }

    @Override
    public int getCursorItemViewType(int position) {
        final String cardType;
        if (cursor != null && cursor.moveToPosition(position)) {
            cardType = cursor.getString(cursor.getColumnIndex("thread_suggestions_display_type"));
        } else {
            // A position the cursor cannot reach gets a null display type.
            cardType = null;
        }
        if ("thread".equals(cardType)) {
            // This line is reached only after a successful moveToPosition, because cardType is
            // non-null only then. threads_type is therefore read from the same row.
            final long threadType = cursor.getLong(cursor.getColumnIndex("threads_type"));
            // Example: threads_type 3 or 4 selects the discussion/feedback card, and any other
            // value, such as 1, selects the deal card.
            final boolean isDiscussion = threadType == 3L
                    || threadType == 4L;
            return isDiscussion ? R.id.view_type_suggestion_discussion_feedback_thread
                    : R.id.view_type_suggestion_deal_thread;
        } else if ("two_lines_and_an_image".equals(cardType)) {
            return R.id.view_type_suggestion_two_lines_and_an_image;
        } else if (TextUtils.isEmpty(cardType)) {
            // A null or empty display type, including an unreachable position, becomes a
            // placeholder.
            return R.id.view_type_suggestion_placeholder;
        } else {
            // Any other non-empty display type falls back to the adapter's default cursor type.
            return getCursorViewType();
        }
    }

}
