/*
 * Holds a user row's name text and avatar image, plus the id and name of the bound user for
 * binding code to read.
 */
package app.pinned.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

public class UserViewHolder extends RecyclerView.ViewHolder {

    public final TextView nameView;
    public final ImageView avatarView;

    public long userId;
    public String username;

    public UserViewHolder(final View itemView) {
        super(itemView);

        // -1 means no user is bound; username starts null.
        this.userId = -1;

        this.nameView = itemView.findViewById(R.id.user_name);
        this.avatarView = itemView.findViewById(R.id.user_image);
    }
}
