/*
 * Extends the user row binder with a follow button whose icon, tint, enabled state and visibility
 * come from the cursor's users_followed, users_flags and users_followable columns. newViewHolder
 * inflates a UserFollowViewHolder. createViewHolder tags the follow button with its holder and
 * attaches a UserFollowClickListener, which hands follow clicks to the listener. bindView casts
 * every holder to UserFollowViewHolder, so holders must come from these factory methods.
 */
package app.deals.threads.adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;

import com.preisjaeger.R;

import app.badge.CoroutineUtilsKt;
import app.image.request.ImageRequestManager;
import app.pinned.holders.UserCardViewHolder;
import app.pinned.holders.UserFollowViewHolder;
import ui.suggestion.adapter.TailCursorAdapter;
import app.util.ContentHelper;
import time.format.TimeFormatter;

public class UserFollowBinder extends UserRowAdapter {
    public UserFollowBinder(Context context, UserFollowActions listener,
                     SpannableStringBuilder storeNameBuilder,
                     ImageRequestManager imageRequestManager,
                     TimeFormatter timeFormatter, StringBuilder stringBuilder) {
        super(context, listener, storeNameBuilder, imageRequestManager, timeFormatter, stringBuilder);
    }

    @Override
    public void bindView(Cursor cursor, UserCardViewHolder holder, int position) {
        // The cast throws if a holder was created by any factory other than this class's own.
        bindUserView(cursor, (UserFollowViewHolder) holder, position);
    }

    public UserFollowViewHolder createFollowableHolder(ViewGroup parent) {
        // Does the same work as createViewHolder, but returns the narrower holder type.
        UserFollowViewHolder holder = (UserFollowViewHolder) super.createViewHolder(parent);
        holder.userFollowButton.setTag(holder);
        holder.userFollowButton.setOnClickListener(new UserFollowClickListener(this));
        return holder;
    }

    public void bindUserView(Cursor cursor, UserFollowViewHolder holder, int position) {
        super.bindView(cursor, holder, position);
        final Context context = holder.itemView.getContext();
        // Only a value of exactly 1 counts as followed, and 0 or any other value does not. The
        // flag is kept on the holder as well as being used for the icon.
        holder.isFollowed = 1 == cursor.getInt(cursor.getColumnIndex("users_followed"));
        // A flag value of 1 hides the button whatever the followable and followed columns say.
        if (1 == cursor.getInt(cursor.getColumnIndex("users_flags"))) {
            holder.userFollowButton.setVisibility(View.GONE);
        } else {
            // Example: followable 0 gives the not-allowed icon and a disabled button, while
            // followable 1 with followed 1 gives the check icon in the followed color.
            boolean followable = 1 == cursor.getInt(cursor.getColumnIndex("users_followable"));
            int drawableRes;
            int colorRes;
            if (followable) {
                if (holder.isFollowed) {
                    drawableRes = R.drawable.ic_follow_user_check_24dp;
                    colorRes = R.color.user_follow_followed;
                } else {
                    drawableRes = R.drawable.ic_follow_user_24dp;
                    colorRes = R.color.user_follow_not_followed;
                }
            } else {
                drawableRes = R.drawable.ic_follow_user_not_allowed_24dp;
                colorRes = R.color.user_follow_not_allowed;
            }

            Drawable drawable = CoroutineUtilsKt.getDrawable(context, drawableRes);
            // If the drawable cannot be loaded, the button is hidden rather than shown without an
            // icon.
            if (drawable != null) {
                CoroutineUtilsKt.tintDrawable(context, drawable, colorRes, false);
                holder.userFollowButton.setEnabled(followable);
                holder.userFollowButton.setImageDrawable(drawable);
                holder.userFollowButton.setVisibility(View.VISIBLE);
            } else {
                holder.userFollowButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public UserCardViewHolder createViewHolder(ViewGroup parent) {
        UserFollowViewHolder holder = (UserFollowViewHolder) super.createViewHolder(parent);
        // The tag lets UserFollowClickListener recover the holder from the clicked button.
        holder.userFollowButton.setTag(holder);
        holder.userFollowButton.setOnClickListener(new UserFollowClickListener(this));
        return holder;
    }

    @Override
    public UserCardViewHolder newViewHolder(ViewGroup parent) {
        // Inflates row_user into a UserFollowViewHolder, the type every cast in this class
        // expects.
        final View rowView = ContentHelper.inflateLayout(parent, R.layout.row_user, parent, false);
        UserFollowViewHolder holder = new UserFollowViewHolder(rowView);
        return holder;
    }

    public interface UserFollowActions extends TailCursorAdapter.TailListener,
            ListRowConfig.ListRowListener, UserRowClickCallback {
        void onFollowClick(View v, UserFollowViewHolder holder);
    }
}
