/*
 * Holds a thread update's header, content and creation-time views, with updatedAt starting at -1
 * as an unset marker; subclasses reuse these lookups through super.
 */
package app.pinned.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

public class ThreadUpdateHolder extends RecyclerView.ViewHolder {
    public final TextView header;
    public final TextView content;
    public final TextView created;

    public long updatedAt = -1L;

    public ThreadUpdateHolder(View itemView) {
        super(itemView);

        header = (TextView) itemView.findViewById(R.id.thread_update_header);
        created = (TextView) itemView.findViewById(R.id.thread_update_created);
        content = (TextView) itemView.findViewById(R.id.thread_update_content);
    }
}
