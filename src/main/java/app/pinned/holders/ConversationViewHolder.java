package app.pinned.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

/**
 * Holds a conversation row and the values last bound to it.
 */
public class ConversationViewHolder extends RecyclerView.ViewHolder {

    /**
     * hasUnreadMessages starts false and lastMessageText null; each bind must set them.
     */
    public boolean hasUnreadMessages;
    public String lastMessageText;
    /**
     * -1 means no activity time has been bound yet.
     */
    public long lastActivityTime = -1;

    public final ImageView conversationUserImage;
    public final TextView conversationUsername;
    public final TextView mostRecentMessage;
    public final TextView conversationDateTime;

    public ConversationViewHolder(final View itemView) {
        super(itemView);

        this.conversationUserImage = (ImageView) itemView.findViewById(R.id.conversation_user_image);
        this.conversationUsername = (TextView) itemView.findViewById(R.id.conversation_username);
        this.mostRecentMessage = (TextView) itemView.findViewById(R.id.conversation_most_recent_message);
        this.conversationDateTime = (TextView) itemView.findViewById(R.id.conversation_date_time);
    }
}
