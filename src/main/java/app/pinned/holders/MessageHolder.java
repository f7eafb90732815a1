package app.pinned.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

/**
 * Row for one message.
 */
public class MessageHolder extends RecyclerView.ViewHolder {
    public final ImageView userImage;
    public final TextView text;
    public final TextView dateTime;

    /**
     * -1 marks an unset time; together with unread, this is state that binders must reset on
     * reuse.
     */
    public long sentAt = -1L;
    public long readAt = -1L;
    public boolean unread;

    public MessageHolder(View itemView) {
        super(itemView);
        userImage = (ImageView) itemView.findViewById(R.id.message_user_image);
        text = (TextView) itemView.findViewById(R.id.message_text);
        dateTime = (TextView) itemView.findViewById(R.id.message_date_time);
    }
}
