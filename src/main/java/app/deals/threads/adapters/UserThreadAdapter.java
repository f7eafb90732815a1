/*
 * Adds the posting user's name, user-type icon, avatar and comment count to thread summary cards,
 * on top of the deal thread binder. The constructor builds the Glide RequestOptions once. Avatars
 * are circle-cropped with a placeholder and error image, and the expired avatar uses a separate
 * transformation. User-type icons are tinted by a color filter in normal and expired variants.
 * createViewHolder wires the user and comment-count clicks through the view tag. bindView picks
 * the normal or expired variant of each color, icon and option from viewHolder.expired.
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

import app.image.target.TextViewDrawableTarget;
import app.pinned.holders.ThreadHeaderBaseHolder;
import app.pinned.holders.ThreadSummaryViewHolder;
import app.badge.CoroutineUtilsKt;
import app.thread.image.transform.ColorFilterTransformation;
import time.format.TimeFormatter;

public abstract class UserThreadAdapter<L extends UserThreadAdapter.UserClickListener, VH extends ThreadSummaryViewHolder> extends AbstractDealThreadBinder<L, VH> {
    public final int commentCountColor;
    public final int usernameColor;
    /**
     * Read only in createViewHolder, so a change affects only holders created afterwards.
     */
    public boolean profileClickable = true;
    public final boolean showUserType;

    public final RequestOptions avatarOptions;
    public final RequestOptions expiredAvatarOptions;
    public final RequestOptions userTypeIconOptions;
    public final RequestOptions expiredUserTypeIconOptions;

    public UserThreadAdapter(Context context, L callbacks, ImageRequestManager imageLoader, TimeFormatter timeFormatter,
                             StringBuilder textBuilder, boolean showUserType) {
        super(context, callbacks, imageLoader, timeFormatter, textBuilder);
        this.showUserType = showUserType;
        commentCountColor = context.getColor(R.color.thread_comment_count_text);
        usernameColor = context.getColor(R.color.thread_username_text);
        avatarOptions = RequestOptions.circleCropTransform()
                .error(R.drawable.placeholder_user_image_24dp)
                .placeholder(R.drawable.placeholder_user_image_24dp);
        expiredAvatarOptions = new RequestOptions().transform(CoroutineUtilsKt.createAvatarTransformation(context, true))
                .error(R.drawable.placeholder_user_image_24dp)
                .placeholder(R.drawable.placeholder_user_image_24dp);

        userTypeIconOptions = new RequestOptions()
                .transform(new ColorFilterTransformation(context, R.color.thread_user_type_icon));
        expiredUserTypeIconOptions = new RequestOptions()
                .transform(new ColorFilterTransformation(context, R.color.thread_user_type_icon_expired));
    }

    @Override
    public VH createViewHolder(ViewGroup parent) {
        final ThreadSummaryViewHolder viewHolder = super.createViewHolder(parent);

        // The avatar gets a click listener only when profileClickable was true when the holder was
        // created.
        if (profileClickable) {
            viewHolder.threadUserImage.setTag(viewHolder);
            viewHolder.threadUserImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onUserClick(v, (ThreadSummaryViewHolder) v.getTag());
                }
            });
        }

        viewHolder.threadCommentCountButton.setTag(viewHolder);
        viewHolder.threadCommentCountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCommentCountClick(v, (ThreadSummaryViewHolder) v.getTag());
            }
        });
        return (VH) viewHolder;
    }

    @Override
    public void bindView(Context context, VH viewHolder, Cursor cursor) {
        super.bindView(context, viewHolder, cursor);
        String username = cursor.getString(cursor.getColumnIndex("users_username"));
        viewHolder.threadUsername.setText(username);
        // Relies on the superclass bind having set expired for this row.
        viewHolder.threadUsername.setTextColor(viewHolder.expired ? expiredColor : usernameColor);

        // isSticky is set from the profile banner flag and is true only when that flag is exactly
        // 1.
        viewHolder.isSticky = 1 == cursor.getInt(cursor.getColumnIndex("users_has_profile_user_type_banner"));
        String userTypeIconUrl = cursor.getString(cursor.getColumnIndex("users_user_type_icon_url"));

        // With an icon URL, the tinted icon loads at size by size pixels into the username's
        // compound drawable. Without one, the compound drawables are cleared so a recycled holder
        // shows no icon from an earlier row.
        if (!TextUtils.isEmpty(userTypeIconUrl)) {
            int size = context.getResources().getDimensionPixelSize(R.dimen.thread_user_type_icon_size);
            imageLoader.load(userTypeIconUrl)
                    .apply(viewHolder.expired ? expiredUserTypeIconOptions : userTypeIconOptions)
                    .into(new TextViewDrawableTarget(viewHolder.threadUsername, size, size));
        } else {
            viewHolder.threadUsername.setCompoundDrawablesRelative(null, null, null, null);
        }

        viewHolder.threadUsername.setTextColor(viewHolder.expired ? expiredColor : usernameColor);
        // Sets only the start drawable of the comment count button. The drawable switches between
        // its expired and light grey variants.
        CoroutineUtilsKt.setTextDrawablesSize(context, viewHolder.threadCommentCountButton,
                viewHolder.expired ? R.drawable.ic_comment_count_expired_24dp : R.drawable.ic_comment_count_light_gray_24dp, 0, 0, 0);

        viewHolder.threadCommentCountButton.setText(cursor.getString(cursor.getColumnIndex("threads_comment_count")));
        viewHolder.threadCommentCountButton.setTextColor(viewHolder.expired ? expiredColor : commentCountColor);

        // The two branches differ only in the options applied: the expired transformation or the
        // circle crop.
        if (viewHolder.expired) {
            imageLoader.load(viewHolder.groupName)
                    .apply(expiredAvatarOptions)
                    .into(viewHolder.threadUserImage);
        } else {
            imageLoader.load(viewHolder.groupName)
                    .apply(avatarOptions)
                    .into(viewHolder.threadUserImage);
        }
    }

    /**
     * Declares the two events that createViewHolder dispatches, on top of the binder's card
     * actions.
     */
    public interface UserClickListener extends AbstractDealThreadBinder.ThreadCardActions {
        void onUserClick(View v, ThreadHeaderBaseHolder holder);

        void onCommentCountClick(View v, ThreadHeaderBaseHolder holder);
    }
}
