/*
 * Bundles the state that every comment row shares: the CommentRowListener, the image loader with
 * its Glide request options, the time formatter, text builders, colors and guideline paddings read
 * once from resources, and the index of the highlighted comment. Click listeners such as
 * CommentPrimaryClickForwarder and CommentSecondaryClickForwarder keep one instance. On a click
 * they call its listener with the CommentViewHolder taken from the clicked view's tag. Everything
 * except smileyProvider and highlightedPosition is final and set in the constructor, so a Context
 * and Resources are needed up front.
 */
package app.deals.threads.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import com.preisjaeger.R;

import androidx.core.content.ContextCompat;
import app.thread.image.transform.ColorFilterTransformation;
import app.image.request.ImageRequestManager;
import com.bumptech.glide.request.RequestOptions;
import app.pinned.holders.CommentViewHolder;
import app.richtext.SmileyProvider;
import time.format.TimeFormatter;

/**
 * Shared state for comment rows. highlightedPosition is -1 when no comment is highlighted.
 */
public class CommentRowBinder {

    /**
     * Callbacks that row click listeners invoke; each one receives the clicked view and the
     * CommentViewHolder bound to it.
     */
    public interface CommentRowListener {
        void onPrimaryClick(View view, CommentViewHolder holder);
        void onSecondaryClick(View view, CommentViewHolder holder);
        void onOverflowClick(View view, CommentViewHolder holder);
        void onReplyClick(View view, CommentViewHolder holder);
        void onLikeClick(View view, CommentViewHolder holder);
    }

    public final ImageRequestManager imageLoader;

    public final SpannableStringBuilder spannableBuilder;
    /**
     * Pixel sizes of the start and end comment guidelines, read from dimension resources in the
     * constructor.
     */
    public final int startPadding;
    public final int endPadding;
    public final CommentRowListener listener;

    /**
     * avatarOptions and badgeOptions show one drawable both while loading and on failure, while
     * userTypeIconOptions has no placeholder and instead tints the loaded icon with the user-name
     * color.
     */
    public final RequestOptions avatarOptions;
    public final RequestOptions badgeOptions;
    public final RequestOptions userTypeIconOptions;
    public final TimeFormatter timeFormatter;
    public final StringBuilder textBuilder;

    /**
     * The highlightInterpolator and colors are made once here and shared by every row.
     */
    public final Interpolator highlightInterpolator;
    public final int highlightBackgroundColor;
    public final int likedColor;
    public final int defaultColor;
    public final int disabledColor;

    /**
     * Not final, unlike the other dependencies, so it can be replaced after construction.
     */
    public SmileyProvider smileyProvider;

    public int highlightedPosition = -1;

    public final View.OnClickListener ignoredUserClickListener;

    public CommentRowBinder(Context context,
                            Resources res,
                            CommentRowListener listener,
                            SpannableStringBuilder spannableBuilder,
                            SmileyProvider smileyProvider,
                            ImageRequestManager imageLoader,
                            TimeFormatter timeFormatter,
                            StringBuilder textBuilder) {
        this.imageLoader = imageLoader;
        this.listener = listener;
        this.spannableBuilder = spannableBuilder;
        this.smileyProvider = smileyProvider;
        this.timeFormatter = timeFormatter;
        this.textBuilder = textBuilder;

        highlightInterpolator = new AccelerateInterpolator();
        // Context.getColor needs API level 23 or higher; only the highlight color goes through
        // ContextCompat here.
        highlightBackgroundColor = ContextCompat.getColor(context, R.color.thread_detail_comment_highlight);
        likedColor = context.getColor(R.color.thread_detail_comment_action_icon_highlighted);
        defaultColor = context.getColor(R.color.thread_detail_comment_action_icon_normal);
        disabledColor = context.getColor(R.color.thread_detail_comment_action_icon_disabled);
        startPadding = res.getDimensionPixelSize(R.dimen.row_comment_guideline_start);
        endPadding = res.getDimensionPixelSize(R.dimen.row_comment_guideline_end);
        avatarOptions = new RequestOptions()
                .placeholder(R.drawable.placeholder_user_image_40dp)
                .error(R.drawable.placeholder_user_image_40dp);
        badgeOptions = new RequestOptions()
                .placeholder(R.drawable.ic_badge_blank_20dp)
                .error(R.drawable.ic_badge_blank_20dp);
        userTypeIconOptions = new RequestOptions().transform(new ColorFilterTransformation(context,
                R.color.thread_detail_comment_user_name));

        // Anonymous listener that reads the CommentViewHolder from the view tag and forwards it to
        // onLikeClick. CommentRowBinder.this.listener names the outer field, not anything inside
        // this listener.
        ignoredUserClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CommentViewHolder currentHolder = (CommentViewHolder) v.getTag();
                CommentRowBinder.this.listener.onLikeClick(v, currentHolder);
            }
        };
    }
}
