/*
 * Holds a conversation list row: the avatar, the user name, the newest message text and its time,
 * and the ids and user data of the bound conversation.
 */
package app.pinned.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

public class ConversationViewHolder extends RecyclerView.ViewHolder {

    /**
     * userHasBanner starts false and usernameText null; each bind must set them.
     */
    public boolean userHasBanner;
    public String usernameText;
    /**
     * -1 means no row has been bound yet.
     */
    public long conversationId = -1;
    /**
     * Starts at -1 like conversationId; a recycled holder keeps both ids until the next bind
     * overwrites them.
     */
    public long userId = -1;

    public final ImageView avatar;
    public final TextView username;
    public final TextView content;
    public final TextView time;

    public ConversationViewHolder(final View itemView) {
        super(itemView);

        this.avatar = (ImageView) itemView.findViewById(R.id.conversation_user_image);
        this.username = (TextView) itemView.findViewById(R.id.conversation_username);
        this.content = (TextView) itemView.findViewById(R.id.conversation_most_recent_message);
        this.time = (TextView) itemView.findViewById(R.id.conversation_date_time);
    }
}
