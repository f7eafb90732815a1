/*
 * Collects the shared resources for binding thread detail rows: the click listener, an image
 * loader, a time formatter, text and spannable builders, a smiley provider, image request options,
 * action icon colors and guideline paddings. Colors, paddings and options are resolved once in the
 * constructor. Unlike the rest, smileyProvider, expanded and editEnabled are mutable, so a change
 * to them shows up in rows bound afterwards.
 */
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

public class ThreadRowStyle {

    /**
     * Badges are fitted inside their bounds without cropping, with a blank badge shown while
     * loading and on error.
     */
    public final RequestOptions badgeOptions;

    /**
     * Avatars are circle-cropped through an explicit CircleCrop bitmap transform, with a 40dp
     * placeholder.
     */
    public final RequestOptions avatarOptions;

    /**
     * User-type icons are tinted with the additional-info user name color.
     */
    public final RequestOptions userTypeIconOptions;

    /**
     * likedColor and defaultColor are the highlighted and normal tints for comment action icons.
     */
    public final int likedColor;

    public final int defaultColor;

    /**
     * The start and end paddings come from guideline dimensions and are stored in pixels.
     */
    public final int startPadding;

    public final int endPadding;

    public final SpannableStringBuilder spannableBuilder;

    public SmileyProvider smileyProvider;

    public final ImageRequestManager imageLoader;

    public final ThreadRowClickListener listener;

    public final TimeFormatter timeFormatter;

    public final StringBuilder textBuilder;

    /**
     * Both flags start false and are not changed by the constructor.
     */
    public boolean expanded = false;

    public boolean editEnabled = false;

    public ThreadRowStyle(ThreadRowClickListener listener,
                          SpannableStringBuilder spannableBuilder,
                          SmileyProvider smileyProvider,
                          ImageRequestManager imageLoader, TimeFormatter timeFormatter, StringBuilder sb, Context context) {
        this.listener = listener;
        this.spannableBuilder = spannableBuilder;
        this.smileyProvider = smileyProvider;

        this.imageLoader = imageLoader;
        this.timeFormatter = timeFormatter;
        this.textBuilder = sb;

        avatarOptions = RequestOptions.bitmapTransform(new CircleCrop())
                .error(R.drawable.placeholder_user_image_40dp)
                .placeholder(R.drawable.placeholder_user_image_40dp);

        badgeOptions = RequestOptions.centerInsideTransform()
                .error(R.drawable.ic_badge_blank_20dp)
                .placeholder(R.drawable.ic_badge_blank_20dp);

        userTypeIconOptions = new RequestOptions()
                .transform(new ColorFilterTransformation(context, R.color.thread_detail_additional_info_user_name));

        likedColor = context.getColor(R.color.thread_detail_comment_action_icon_highlighted);

        defaultColor = context.getColor(R.color.thread_detail_comment_action_icon_normal);

        final Resources res = context.getResources();

        startPadding = res.getDimensionPixelSize(R.dimen.row_additional_info_guideline_start);

        endPadding = res.getDimensionPixelSize(R.dimen.row_additional_info_guideline_end);
    }

    /**
     * Each callback receives the clicked view and the AdditionalInfoHolder of its row.
     */
    public interface ThreadRowClickListener {

        void onUserImageClick(View v, AdditionalInfoHolder vh);

        void onUserClick(View v, AdditionalInfoHolder vh);

        void onLikeCountClick(View v, AdditionalInfoHolder vh);

        void onLikeClick(View v, AdditionalInfoHolder vh);

        void onOptionsClick(View v, AdditionalInfoHolder vh);

    }

}
