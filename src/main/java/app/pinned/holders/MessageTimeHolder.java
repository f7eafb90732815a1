package app.pinned.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

/**
 * Message row that tracks when it was created and updated.
 */
public class MessageTimeHolder extends RecyclerView.ViewHolder {
    public final TextView text;
    public final TextView dateTime;

    /**
     * -1 means unset for both values.
     */
    public long createdAt = -1L;
    public long updatedAt = -1L;

    public MessageTimeHolder(View itemView) {
        super(itemView);
        text = (TextView) itemView.findViewById(R.id.message_text);
        dateTime = (TextView) itemView.findViewById(R.id.message_date_time);
    }
}
