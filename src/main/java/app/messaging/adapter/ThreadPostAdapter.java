/*
 * User list adapter on BaseGroupsAdapter whose rows are bound by a UserFollowBinder. createBinder
 * builds that binder with an absolute date formatter and a StringBuilder of its own. The item path
 * and the card path both cast the stored binder back to UserFollowBinder and bind through
 * bindUserView against the adapter's cursor, so the two row kinds are filled the same way.
 */
package app.messaging.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.image.request.ImageRequestManager;
import app.deals.threads.adapters.UserFollowBinder;
import app.deals.threads.adapters.UserRowAdapter;
import app.pinned.holders.UserCardViewHolder;
import app.pinned.holders.UserFollowViewHolder;
import time.format.builder.FormatterBuilder;
import time.format.style.DateFormatter;

public class ThreadPostAdapter extends BaseGroupsAdapter {

    public ThreadPostAdapter(Context context, Cursor cursor, UserFollowBinder.UserFollowActions clickListener, ImageRequestManager imageLoader) {
        super(context, cursor, clickListener, imageLoader);
    }

    @Override
    public UserRowAdapter createBinder(Context context, UserRowAdapter.UserRowClickCallback clickCallback, ImageRequestManager imageLoader) {
        // Throws ClassCastException unless the callback passed in implements UserFollowActions.
        UserFollowBinder.UserFollowActions followActions = (UserFollowBinder.UserFollowActions) clickCallback;
        FormatterBuilder.AbsoluteBuilder formatterBuilder = new FormatterBuilder.AbsoluteBuilder(context.getResources());
        // The date strategy is assigned before build() so that the formatter handed to the binder
        // uses it.
        formatterBuilder.dateStrategy = new DateFormatter(true, false, false);
        return new UserFollowBinder(context, followActions, titleBuilder, imageLoader,
                formatterBuilder.build(), new StringBuilder());
    }

    @Override
    public UserCardViewHolder createItemViewHolder(ViewGroup parent) {
        // The cast relies on binder holding a UserFollowBinder, the type createBinder returns
        // here.
        return ((UserFollowBinder) binder).createViewHolder(parent);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int cursorPosition) {
        // The holder from createItemViewHolder must actually be a UserFollowViewHolder for this
        // cast to succeed.
        UserFollowViewHolder casted = (UserFollowViewHolder) holder;
        ((UserFollowBinder) binder).bindUserView(cursor, casted, cursorPosition);
    }

    @Override
    public void bindCardViewHolder(UserCardViewHolder holder, int cursorPosition) {
        // Card rows are bound exactly like item rows, at the cursor index given, against the same
        // cursor.
        UserFollowViewHolder casted = (UserFollowViewHolder) holder;
        ((UserFollowBinder) binder).bindUserView(cursor, casted, cursorPosition);
    }
}
