package app.pinned.holders;

import android.view.View;
import android.widget.TextView;

import com.preisjaeger.R;

/**
 * Abstract dated holder that adds a group-count text and its container. The container is kept as a
 * plain View, so its type in the layout is not checked.
 */
public abstract class ThreadGroupCountViewHolder extends ThreadDatesHolder {

    public final View threadGroupCountContainer;
    public final TextView threadGroupCount;

    public ThreadGroupCountViewHolder(final View itemView) {
        super(itemView);

        this.threadGroupCountContainer = itemView.findViewById(R.id.thread_group_count_container);
        this.threadGroupCount = (TextView) itemView.findViewById(R.id.thread_group_count);
    }
}
