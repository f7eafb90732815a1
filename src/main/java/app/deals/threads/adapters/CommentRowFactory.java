/*
 * Holds the shared resources for building comment rows: a CommentActionListener, the image loader
 * with avatar, badge and user-type-icon request options, a time formatter, text builders, action
 * icon colors and the guideline paddings. Every field except smileyProvider is final and set once
 * in the constructor. The given Context supplies the colors, the tint and the Resources used for
 * the two padding dimensions.
 */
package app.deals.threads.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.preisjaeger.R;

import app.thread.image.transform.ColorFilterTransformation;
import app.image.request.ImageRequestManager;
import com.bumptech.glide.request.RequestOptions;
import app.pinned.holders.CommentViewHolder;
import app.richtext.SmileyProvider;
import time.format.TimeFormatter;

public class CommentRowFactory {

    public final SpannableStringBuilder spannableBuilder;
    public final ImageRequestManager imageLoader;
    public final int startPadding;
    public final int endPadding;
    public final CommentActionListener listener;

    public final RequestOptions avatarOptions;
    public final RequestOptions badgeOptions;
    public final RequestOptions userTypeIconOptions;
    public final TimeFormatter timeFormatter;
    public final StringBuilder textBuilder;

    public final int likedColor;
    public final int defaultColor;
    public final int disabledColor;

    public SmileyProvider smileyProvider;

    public CommentRowFactory(Context context,
                             CommentActionListener listener,
                             SpannableStringBuilder spannableBuilder,
                             SmileyProvider smileyProvider,
                             ImageRequestManager imageLoader,
                             TimeFormatter timeFormatter,
                             StringBuilder textBuilder) {
        this.smileyProvider = smileyProvider;
        this.imageLoader = imageLoader;
        this.listener = listener;
        this.spannableBuilder = spannableBuilder;
        this.timeFormatter = timeFormatter;
        this.textBuilder = textBuilder;

        // Avatar and badge loads show the same placeholder while loading and on error; the
        // user-type icon has no placeholder and is tinted with the user-name color instead.
        avatarOptions = new RequestOptions()
                .placeholder(R.drawable.placeholder_user_image_40dp)
                .error(R.drawable.placeholder_user_image_40dp);
        badgeOptions = new RequestOptions()
                .placeholder(R.drawable.ic_badge_blank_20dp)
                .error(R.drawable.ic_badge_blank_20dp);
        userTypeIconOptions = new RequestOptions().transform(new ColorFilterTransformation(context,
                R.color.thread_detail_comment_user_name));

        // Context.getColor needs API level 23 or higher.
        likedColor = context.getColor(R.color.thread_detail_comment_action_icon_highlighted);
        defaultColor = context.getColor(R.color.thread_detail_comment_action_icon_normal);
        disabledColor = context.getColor(R.color.thread_detail_comment_action_icon_disabled);

        // Resources come from the Context here, whereas CommentRowBinder takes them as a separate
        // argument.
        final Resources res = context.getResources();
        startPadding = res.getDimensionPixelSize(R.dimen.row_comment_guideline_start);
        endPadding = res.getDimensionPixelSize(R.dimen.row_comment_guideline_end);
    }

    /**
     * Callback set for comment row actions; each method receives the clicked view and its
     * CommentViewHolder. It matches CommentRowBinder.CommentRowListener method by method but is a
     * separate type, so an implementation of one cannot be passed where the other is expected.
     */
    public interface CommentActionListener {
        void onPrimaryClick(View view, CommentViewHolder holder);
        void onSecondaryClick(View view, CommentViewHolder holder);
        void onOverflowClick(View view, CommentViewHolder holder);
        void onReplyClick(View view, CommentViewHolder holder);
        void onLikeClick(View view, CommentViewHolder holder);
    }
}
