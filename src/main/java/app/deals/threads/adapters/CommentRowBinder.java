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
 * Shared state for comment rows. selectedIndex is -1 when no comment is selected.
 */
public class CommentRowBinder {

    public interface CommentRowListener {
        void onPrimaryClick(View view, CommentViewHolder holder);
        void onSecondaryClick(View view, CommentViewHolder holder);
        void onOverflowClick(View view, CommentViewHolder holder);
        void onReplyClick(View view, CommentViewHolder holder);
        void onLikeClick(View view, CommentViewHolder holder);
    }

    public final ImageRequestManager imageLoader;

    public final SpannableStringBuilder titleBuilder;
    public final int guidelineStart;
    public final int guidelineEnd;
    public final CommentRowListener listener;

    public final RequestOptions userImageOptions;
    public final RequestOptions badgeOptions;
    public final RequestOptions userNameTransform;
    public final TimeFormatter timeFormatter;
    public final StringBuilder textBuilder;

    /**
     * The interpolator and colors are made once here and shared by every row.
     */
    public final Interpolator interpolator;
    public final int highlightColor;
    public final int highlightedIconColor;
    public final int normalIconColor;
    public final int disabledIconColor;

    public SmileyProvider presenter;

    public int selectedIndex = -1;

    public final View.OnClickListener secondaryClickListener;

    public CommentRowBinder(Context context,
                            Resources res,
                            CommentRowListener listener,
                            SpannableStringBuilder titleBuilder,
                            SmileyProvider presenter,
                            ImageRequestManager imageLoader,
                            TimeFormatter timeFormatter,
                            StringBuilder textBuilder) {
        this.imageLoader = imageLoader;
        this.listener = listener;
        this.titleBuilder = titleBuilder;
        this.presenter = presenter;
        this.timeFormatter = timeFormatter;
        this.textBuilder = textBuilder;

        interpolator = new AccelerateInterpolator();
        highlightColor = ContextCompat.getColor(context, R.color.thread_detail_comment_highlight);
        // ContextCompat.getColor and context.getColor return the same value here. The second one
        // needs API 23.
        highlightedIconColor = context.getColor(R.color.thread_detail_comment_action_icon_highlighted);
        normalIconColor = context.getColor(R.color.thread_detail_comment_action_icon_normal);
        disabledIconColor = context.getColor(R.color.thread_detail_comment_action_icon_disabled);
        guidelineStart = res.getDimensionPixelSize(R.dimen.row_comment_guideline_start);
        guidelineEnd = res.getDimensionPixelSize(R.dimen.row_comment_guideline_end);
        userImageOptions = new RequestOptions()
                .placeholder(R.drawable.placeholder_user_image_40dp)
                .error(R.drawable.placeholder_user_image_40dp);
        badgeOptions = new RequestOptions()
                .placeholder(R.drawable.ic_badge_blank_20dp)
                .error(R.drawable.ic_badge_blank_20dp);
        userNameTransform = new RequestOptions().transform(new ColorFilterTransformation(context,
                R.color.thread_detail_comment_user_name));

        // The secondary listener calls onLikeClick, not onSecondaryClick. The tag must be a
        // CommentViewHolder.
        secondaryClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CommentViewHolder currentHolder = (CommentViewHolder) v.getTag();
                CommentRowBinder.this.listener.onLikeClick(v, currentHolder);
            }
        };
    }
}
