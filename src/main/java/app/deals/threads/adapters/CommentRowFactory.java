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

/**
 * Holds the shared, read-only resources for building comment rows. Drawable options and colors are
 * resolved once here, so binding a row does no resource lookups.
 */
public class CommentRowFactory {

    public final SpannableStringBuilder titleBuilder;
    public final ImageRequestManager resourceCache;
    public final int guidelineStart;
    public final int guidelineEnd;
    public final CommentActionListener listener;

    public final RequestOptions userImageOptions;
    public final RequestOptions badgeOptions;
    public final RequestOptions userNameTransform;
    public final TimeFormatter linkSpans;
    public final StringBuilder textBuilder;

    public final int highlightedIconColor;
    public final int normalIconColor;
    public final int disabledIconColor;

    public SmileyProvider presenter;

    public CommentRowFactory(Context context,
                             CommentActionListener listener,
                             SpannableStringBuilder titleBuilder,
                             SmileyProvider presenter,
                             ImageRequestManager resourceCache,
                             TimeFormatter linkSpans,
                             StringBuilder textBuilder) {
        this.presenter = presenter;
        this.resourceCache = resourceCache;
        this.listener = listener;
        this.titleBuilder = titleBuilder;
        this.linkSpans = linkSpans;
        this.textBuilder = textBuilder;

        // The same drawable is used as placeholder and as error image, so a failed avatar load
        // looks the same as one still loading.
        userImageOptions = new RequestOptions()
                .placeholder(R.drawable.placeholder_user_image_40dp)
                .error(R.drawable.placeholder_user_image_40dp);
        badgeOptions = new RequestOptions()
                .placeholder(R.drawable.ic_badge_blank_20dp)
                .error(R.drawable.ic_badge_blank_20dp);
        // The user-name image is tinted with the comment user-name color. The color is given as a
        // resource id and resolved by the transformation, not here.
        userNameTransform = new RequestOptions().transform(new ColorFilterTransformation(context,
                R.color.thread_detail_comment_user_name));

        highlightedIconColor = context.getColor(R.color.thread_detail_comment_action_icon_highlighted);
        normalIconColor = context.getColor(R.color.thread_detail_comment_action_icon_normal);
        disabledIconColor = context.getColor(R.color.thread_detail_comment_action_icon_disabled);

        // Guidelines are read as whole pixels for the current density. getDimensionPixelSize
        // rounds, and a nonzero size gives at least one pixel.
        final Resources res = context.getResources();
        guidelineStart = res.getDimensionPixelSize(R.dimen.row_comment_guideline_start);
        guidelineEnd = res.getDimensionPixelSize(R.dimen.row_comment_guideline_end);
    }

    public interface CommentActionListener {
        void onPrimaryClick(View view, CommentViewHolder holder);
        void onSecondaryClick(View view, CommentViewHolder holder);
        void onOverflowClick(View view, CommentViewHolder holder);
        void onReplyClick(View view, CommentViewHolder holder);
        void onLikeClick(View view, CommentViewHolder holder);
    }
}
