package app.deals.threads.adapters;

import app.image.request.ImageRequestManager;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.preisjaeger.R;

import app.pinned.holders.AdditionalInfoHolder;
import app.richtext.SmileyProvider;
import app.thread.image.transform.ColorFilterTransformation;
import time.format.TimeFormatter;

/**
 * Shared styling and callbacks for thread detail rows, resolved once per context so binding does
 * not repeatedly look up colors, dimensions or image options.
 */
public class ThreadRowStyle {

    public final RequestOptions badgeOptions;

    public final RequestOptions avatarOptions;

    public final RequestOptions nameOptions;

    public final int highlightColor;

    public final int normalColor;

    public final int startMargin;

    public final int endMargin;

    public final SpannableStringBuilder spannableBuilder;

    public SmileyProvider userInfo;

    public final ImageRequestManager clickHandler;

    public final ThreadRowClickListener listener;

    public final TimeFormatter formatter;

    public final StringBuilder textBuilder;

    /**
     * Mutable per-row display flags, both false until a caller sets them.
     */
    public boolean isCompact = false;

    public boolean isHighlighted = false;

    /**
     * Resolves colors and pixel dimensions here, so a configuration change needs a new instance to
     * pick up new resources.
     */
    public ThreadRowStyle(ThreadRowClickListener listener,
                          SpannableStringBuilder spannableBuilder,
                          SmileyProvider userInfo,
                          ImageRequestManager clickHandler, TimeFormatter formatter, StringBuilder sb, Context context) {
        this.listener = listener;
        this.spannableBuilder = spannableBuilder;
        this.userInfo = userInfo;

        this.clickHandler = clickHandler;
        this.formatter = formatter;
        this.textBuilder = sb;

        // Avatar and badge requests use the same drawable both as placeholder and as error image,
        // so a failed load looks like a pending one.
        avatarOptions = RequestOptions.bitmapTransform(new CircleCrop())
                .error(R.drawable.placeholder_user_image_40dp)
                .placeholder(R.drawable.placeholder_user_image_40dp);

        badgeOptions = RequestOptions.centerInsideTransform()
                .error(R.drawable.ic_badge_blank_20dp)
                .placeholder(R.drawable.ic_badge_blank_20dp);

        // The second argument is passed true alongside the color filter transformation.
        nameOptions = new RequestOptions()
                .transform(new ColorFilterTransformation(context, R.color.thread_detail_additional_info_user_name));

        highlightColor = context.getColor(R.color.thread_detail_comment_action_icon_highlighted);

        normalColor = context.getColor(R.color.thread_detail_comment_action_icon_normal);

        final Resources res = context.getResources();

        startMargin = res.getDimensionPixelSize(R.dimen.row_additional_info_guideline_start);

        endMargin = res.getDimensionPixelSize(R.dimen.row_additional_info_guideline_end);
    }

    public interface ThreadRowClickListener {

        void onUserImageClick(View v, AdditionalInfoHolder vh);

        void onUserClick(View v, AdditionalInfoHolder vh);

        void onLikeCountClick(View v, AdditionalInfoHolder vh);

        void onLikeClick(View v, AdditionalInfoHolder vh);

    }

}
