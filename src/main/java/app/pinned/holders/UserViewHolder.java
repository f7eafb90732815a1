package app.pinned.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

/**
 * Holds a user row and the user bound to it.
 */
public class UserViewHolder extends RecyclerView.ViewHolder {

    public final TextView userNameText;
    public final ImageView userImage;

    public long userId;
    public String userLocation;

    public UserViewHolder(final View itemView) {
        super(itemView);

        // -1 means no user is bound; userLocation starts null.
        this.userId = -1;

        this.userNameText = itemView.findViewById(R.id.user_name);
        this.userImage = itemView.findViewById(R.id.user_image);
    }
}
