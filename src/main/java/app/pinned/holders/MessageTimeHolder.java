/*
 * Holds a message's text and status views, along with bufferId and messageId, which both start at
 * -1 to mark them unset.
 */
package app.pinned.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

public class MessageTimeHolder extends RecyclerView.ViewHolder {
    public final TextView content;
    public final TextView status;

    public long bufferId = -1L;
    public long messageId = -1L;

    public MessageTimeHolder(View itemView) {
        super(itemView);
        content = (TextView) itemView.findViewById(R.id.message_text);
        status = (TextView) itemView.findViewById(R.id.message_date_time);
    }
}
