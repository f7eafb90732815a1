/*
 * Extends the expirable thread row binding with author and comment controls. On creation it wires
 * click handlers for the user image, the save-for-later button and the comment-count button. On
 * bind it fills the username, an optional user-type icon, the save icon, the comment count and the
 * avatar. Each visual choice has a normal and an expired variant, picked from the holder's expired
 * flag. Image request options and colors are built once in the constructor and reused for every
 * row, and each click handler finds its row through the holder stored as the view's tag.
 */
package app.deals.threads.adapters;

import app.image.request.ImageRequestManager;
import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.preisjaeger.R;

import app.badge.CoroutineUtilsKt;
import app.image.target.TextViewDrawableTarget;
import app.pinned.holders.ThreadHeaderBaseHolder;
import app.pinned.holders.ThreadHeaderViewsHolder;
import app.thread.image.transform.ColorFilterTransformation;
import time.format.TimeFormatter;

public abstract class CommentedThreadRowAdapter<L extends CommentedThreadRowAdapter.CommentedThreadClickListener,
        VH extends ThreadHeaderViewsHolder>
        extends ExpirableThreadRowAdapter<L, VH> {

    public final boolean hasSaveAction;

    public final RequestOptions userImageOptions;

    public final RequestOptions expiredUserImageOptions;

    public final RequestOptions userTypeIconOptions;

    public final RequestOptions expiredUserTypeIconOptions;

    /**
     * Read only in createViewHolder, so it must be set before holders are created; holders made
     * earlier keep their user-image listener.
     */
    public boolean userImageClickable = true;

    public final int commentCountColor;

    public final int usernameColor;

    public CommentedThreadRowAdapter(Context context,
                                     L listener,
                                     ImageRequestManager clickHandler,
                                     TimeFormatter formatter,
                                     StringBuilder sb,
                                     boolean markFilteredText,
                                     boolean hasSaveAction) {
        super(context, listener, clickHandler, formatter, sb, markFilteredText);
        this.hasSaveAction = hasSaveAction;

        // Colors are resolved once here so bind does no resource lookups per row.
        this.commentCountColor = context.getColor(R.color.thread_comment_count_text);
        this.usernameColor = context.getColor(R.color.thread_username_text);

        // Avatars for live threads are circle-cropped; the same placeholder is shown while loading
        // and on error.
        this.userImageOptions = RequestOptions.circleCropTransform()
                .error(R.drawable.placeholder_user_image_24dp)
                .placeholder(R.drawable.placeholder_user_image_24dp);

        // Expired avatars use a separate transformation built by the helper with true as its
        // second argument, but keep the same placeholder and error drawable.
        this.expiredUserImageOptions = new RequestOptions()
                .transform(CoroutineUtilsKt.createAvatarTransformation(context, true))
                .error(R.drawable.placeholder_user_image_24dp)
                .placeholder(R.drawable.placeholder_user_image_24dp);

        // Both user-type icon options tint the loaded image with a color filter; only the color
        // resource differs between the live and expired variants.
        this.userTypeIconOptions = new RequestOptions()
                .transform(new ColorFilterTransformation(context, R.color.thread_user_type_icon));

        this.expiredUserTypeIconOptions = new RequestOptions()
                .transform(new ColorFilterTransformation(context, R.color.thread_user_type_icon_expired));
    }

    /**
     * Each listener is attached once per holder rather than once per bind, and each handler reads
     * the holder back from the view tag so it reports the row the recycled holder shows at click
     * time.
     */
    @Override
    public VH createViewHolder(ViewGroup parent) {
        ThreadHeaderViewsHolder vh = super.createViewHolder(parent);
        // When false, the user image gets no tag and no click listener.
        if (userImageClickable) {
            vh.userImage.setTag(vh);
            vh.userImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onUserClick(v, (ThreadHeaderViewsHolder) v.getTag());
                }
            });
        }
        vh.saveForLaterButton.setTag(vh);
        vh.saveForLaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSavedClick(v, (ThreadHeaderViewsHolder) v.getTag());
            }
        });

        vh.commentCountButton.setTag(vh);
        vh.commentCountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCommentClick(v, (ThreadHeaderViewsHolder) v.getTag());
            }
        });

        // The superclass returns a ThreadHeaderViewsHolder, so this unchecked cast holds only if
        // it actually created the concrete VH type.
        return (VH) vh;
    }

    @Override
    public void bindView(Context context, VH vh, Cursor c) {
        // The superclass binds first and sets expired and isCollapsed (saved), which every color and icon
        // choice below reads.
        super.bindView(context, vh, c);

        final String username = c.getString(c.getColumnIndex("users_username"));
        vh.username.setText(username);
        vh.username.setTextColor(vh.expired ? expiredColor : usernameColor);

        // The column stores the flag as an integer; only the value 1 counts as true, so 0, 2 or a
        // null read as 0 all give false.
        final boolean hasProfileUserTypeBanner = 1 == c.getInt(c.getColumnIndex("users_has_profile_user_type_banner"));
        vh.isSticky =  hasProfileUserTypeBanner;

        final String userTypeIconUrl = c.getString(c.getColumnIndex("users_user_type_icon_url"));
        // TextUtils.isEmpty treats both null and "" as empty, so a missing icon URL takes the else
        // branch.
        if (!TextUtils.isEmpty(userTypeIconUrl)) {
            // The icon is loaded square, with width and height both set to the same dimension, and
            // drawn as a compound drawable on the username text view.
            int userTypeIconSize = context.getResources().getDimensionPixelSize(R.dimen.thread_user_type_icon_size);
            imageLoader.load(userTypeIconUrl)
                    .apply(vh.expired ? expiredUserTypeIconOptions : userTypeIconOptions)
                    .into(new TextViewDrawableTarget(vh.username,
                            userTypeIconSize, userTypeIconSize));
        } else {
            // Clears the icon a previous row may have left on this recycled text view.
            vh.username.setCompoundDrawablesRelative(null, null, null, null);
        }

        // Saved wins over expired: a saved expired thread shows the saved icon, an unsaved expired
        // one the expired icon, and an unsaved live one the not-saved icon.
        final int buttonIcon = vh.isCollapsed ?
                R.drawable.ic_save_for_later_cards_saved_24dp :
                (vh.expired ? R.drawable.ic_save_for_later_cards_expired_24dp :
                        R.drawable.ic_save_for_later_cards_not_saved_24dp);

        vh.saveForLaterButton.setImageDrawable(CoroutineUtilsKt.getDrawable(context, buttonIcon));

        int compoundDrawable = vh.expired ? R.drawable.ic_comment_count_expired_24dp :
                R.drawable.ic_comment_count_light_gray_24dp;
        // Puts the comment icon in the first of the four drawable slots and leaves the other three
        // empty.
        CoroutineUtilsKt.setTextViewDrawable(context, vh.commentCountButton, compoundDrawable, 0, 0, 0);

        // The count is read as a string, so the cursor's text form is shown unchanged.
        vh.commentCountButton.setText(c.getString(c.getColumnIndex("threads_comment_count")));
        vh.commentCountButton.setTextColor(vh.expired ? expiredColor : commentCountColor);

        // Both branches load the same source into the user image and differ only in the request
        // options.
        if (vh.expired) {
            imageLoader.load(vh.groupName)
                    .apply(expiredUserImageOptions)
                    .into(vh.userImage);
        } else {
            imageLoader.load(vh.groupName)
                    .apply(userImageOptions)
                    .into(vh.userImage);
        }
    }

    /**
     * Adds user and comment click callbacks to the inherited save-click callbacks.
     */
    public interface CommentedThreadClickListener
            extends ExpirableThreadClickListener {
        void onUserClick(View v, ThreadHeaderBaseHolder holder);

        void onCommentClick(View v, ThreadHeaderBaseHolder holder);
    }

}
