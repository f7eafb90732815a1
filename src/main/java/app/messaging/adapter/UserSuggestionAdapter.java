/*
 * Shows users from a cursor as suggestion rows, using the message-recipient layout when the shared
 * options' mode is 0 and the mention layout otherwise. The constructor gathers the context,
 * listener, image manager and avatar size into one UserImageOptions that every row shares. Row
 * clicks go to a CardClickListener built from those options. Binding moves the cursor to the row,
 * stores the user id and name on the holder, and loads the optional user-type icon next to the
 * name and the avatar into its image view.
 */
package app.messaging.adapter;

import app.image.request.ImageRequestManager;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

import app.image.target.TextViewDrawableTarget;
import ui.suggestion.adapter.CursorRecyclerAdapter;
import ui.suggestion.adapter.TailCursorAdapter;
import app.pinned.holders.UserViewHolder;
import app.deals.threads.adapters.CardClickListener;
import app.deals.threads.adapters.UserImageOptions;

public class UserSuggestionAdapter extends CursorRecyclerAdapter {

    public final UserImageOptions options;

    public UserSuggestionAdapter(Context context, Cursor cursor, SuggestionListener suggestionListener,
                                 ImageRequestManager requestManager, int avatarSize) {
        super(cursor);
        options = new UserImageOptions(context, suggestionListener, requestManager, avatarSize);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        // mode 0 lists message recipients, any other mode lists mentions
        View view = LayoutInflater.from(parent.getContext())
                .inflate(options.mode == 0 ? R.layout.row_user_suggestion_message_recipient
                        : R.layout.row_user_suggestion_mention, parent, false);
        RecyclerView.ViewHolder holder = new UserViewHolder(view);
        // The holder is kept as the row view's tag, and the click listener is attached once per
        // holder here rather than on every bind.
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(new CardClickListener(options));
        return holder;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserViewHolder userHolder = (UserViewHolder) holder;
        // If the cursor cannot move to this position, nothing is bound and a recycled holder keeps
        // whatever it showed before.
        if (cursor.moveToPosition(position)) {
            Context context = userHolder.itemView.getContext();
            userHolder.userId = cursor.getLong(cursor.getColumnIndex("users_id"));
            userHolder.username = cursor.getString(cursor.getColumnIndex("users_username"));
            String userTypeIconUrl = cursor.getString(cursor.getColumnIndex("users_user_type_icon_url"));
            userHolder.nameView.setText(userHolder.username);
            // A null or empty icon URL takes the else branch.
            if (!TextUtils.isEmpty(userTypeIconUrl)) {
                int iconSize = context.getResources()
                        .getDimensionPixelSize(R.dimen.row_user_suggestion_user_type_icon_size);
                options.account.load(userTypeIconUrl).apply(options.nameOptions)
                        .into(new TextViewDrawableTarget(userHolder.nameView, iconSize, iconSize));
            } else {
                // Recycled holders need this clearing; without it, a user with no type icon could
                // show the icon of the user the row displayed before.
                userHolder.nameView.setCompoundDrawablesRelative(null, null, null, null);
            }
            // The avatar options follow the same mode test as the layout choice, so recipient rows
            // use the large avatar options and mention rows use the small ones.
            options.account.load(cursor.getString(cursor.getColumnIndex("users_icon_list_url")))
                    .apply(options.mode == 0 ? options.largeAvatarOptions : options.smallAvatarOptions)
                    .into(userHolder.avatarView);
        }
    }

    /**
     * One listener object serves both the list tail callbacks and the user click callback.
     */
    public interface SuggestionListener extends TailCursorAdapter.TailListener, UserImageOptions.UserClickCallback {
    }

}
