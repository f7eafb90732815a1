package app.deals.threads.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.preisjaeger.R;

import app.pinned.holders.AdditionalInfoHolder;
import app.richtext.SmileyProvider;
import app.thread.image.transform.ColorFilterTransformation;
import com.bumptech.glide.RequestManager;
import e.c.a.s.g;
import time.format.TimeFormatter;

/**
 * Shared styling and callbacks for thread detail rows, resolved once per context so binding does
 * not repeatedly look up colors, dimensions or image options.
 */
public class ThreadRowStyle {

    public final g badgeOptions;

    public final g avatarOptions;

    public final g nameOptions;

    public final int highlightColor;

    public final int normalColor;

    public final int startMargin;

    public final int endMargin;

    public final SpannableStringBuilder spannableBuilder;

    public SmileyProvider userInfo;

    public final RequestManager clickHandler;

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
                          RequestManager clickHandler, TimeFormatter formatter, StringBuilder sb, Context context) {
        this.listener = listener;
        this.spannableBuilder = spannableBuilder;
        this.userInfo = userInfo;

        this.clickHandler = clickHandler;
        this.formatter = formatter;
        this.textBuilder = sb;

        // Avatar and badge requests use the same drawable both as placeholder and as error image,
        // so a failed load looks like a pending one.
        avatarOptions = g.b(new e.c.a.o.p.c.k_2())
                .c(R.drawable.placeholder_user_image_40dp)
                .b(R.drawable.placeholder_user_image_40dp);

        badgeOptions = g.m()
                .c(R.drawable.ic_badge_blank_20dp)
                .b(R.drawable.ic_badge_blank_20dp);

        // The second argument is passed true alongside the color filter transformation.
        nameOptions = new g()
                .a(new ColorFilterTransformation(context, R.color.thread_detail_additional_info_user_name), true);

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
