/*
 * User list row that adds a follow icon and a muted-state button to the rows of UserRowAdapter.
 * newViewHolder inflates the row as a FollowHolder, and both createViewHolder and bindView cast
 * the holder they get to FollowHolder, so the two must agree. createViewHolder also wires the
 * follow icon to a RowClickListener. bindView first binds the shared fields through the superclass
 * and then sets the muted state from the cursor.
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
import ui.suggestion.adapter.TailCursorAdapter;
import app.pinned.holders.FollowHolder;
import app.pinned.holders.UserCardViewHolder;
import app.util.ContentHelper;
import time.format.TimeFormatter;

public class UserRow extends UserRowAdapter {

    /**
     * Listener that combines the tail, list row and user row callbacks with onFollowClick; an
     * instance is passed to the superclass constructor.
     */
    public interface UserRowListener extends TailCursorAdapter.TailListener, ListRowConfig.ListRowListener,
            UserRowAdapter.UserRowClickCallback {
        void onFollowClick(View view, FollowHolder holder);
    }

    public UserRow(Context context,
                   UserRowListener listener,
                   SpannableStringBuilder builder,
                   ImageRequestManager imageLoader,
                   TimeFormatter timeFormatter,
                   StringBuilder stringBuilder) {
        super(context, listener, builder, imageLoader, timeFormatter, stringBuilder);
    }

    @Override
    public void bindView(Cursor cursor, UserCardViewHolder current, int position) {
        // The cast needs a holder made by newViewHolder; any other UserCardViewHolder type throws
        // ClassCastException.
        FollowHolder holder = (FollowHolder) current;
        super.bindView(cursor, holder, position);

        // following is read from users_ignored. When it is set, the row shows the muted icon.
        holder.following = (1 == cursor.getInt(cursor.getColumnIndex("users_ignored")));
        Drawable followIconDrawable = null;
        if (holder.following) {
            followIconDrawable = CoroutineUtilsKt.getDrawable(holder.itemView.getContext(),
                    R.drawable.ic_muted_users_24dp);
        }
        // If there is no drawable (not following, or the load failed), the button is hidden. It is
        // made visible again here when a drawable is present, so a recycled holder shows it.
        if (followIconDrawable != null) {
            holder.followButton.setVisibility(View.VISIBLE);
            holder.followButton.setImageDrawable(followIconDrawable);
        } else {
            holder.followButton.setVisibility(View.GONE);
        }
    }

    @Override
    public UserCardViewHolder createViewHolder(ViewGroup container) {
        FollowHolder holder = (FollowHolder) super.createViewHolder(container);
        // The holder is stored as the follow icon's tag so that the click listener can recover it
        // from the clicked view.
        holder.followIcon.setTag(holder);
        holder.followIcon.setOnClickListener(new RowClickListener(this));
        return holder;
    }

    @Override
    public UserCardViewHolder newViewHolder(ViewGroup container) {
        View row = ContentHelper.inflateLayout(container, R.layout.row_user, container, false);
        return new FollowHolder(row);
    }
}
