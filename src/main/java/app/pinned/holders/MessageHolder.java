/*
 * Holds a chat message's avatar, text and time views, plus the ids and banner flag of the bound
 * message.
 */
package app.pinned.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

public class MessageHolder extends RecyclerView.ViewHolder {
    public final ImageView avatar;
    public final TextView content;
    public final TextView time;

    /**
     * -1 marks an unset id; together with senderHasBanner, this is state that binders must reset on
     * reuse.
     */
    public long messageId = -1L;
    public long senderId = -1L;
    public boolean senderHasBanner;

    public MessageHolder(View itemView) {
        super(itemView);
        // These views are looked up once here, so binding reuses the references instead of
        // searching the view tree each time.
        avatar = (ImageView) itemView.findViewById(R.id.message_user_image);
        content = (TextView) itemView.findViewById(R.id.message_text);
        time = (TextView) itemView.findViewById(R.id.message_date_time);
    }
}
