/*
 * Abstract header holder that finds the title, header text and header button, and carries the
 * bound thread's ids, timestamps, flags and names as public fields while implementing Expirable.
 */
package app.pinned.holders;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.deals.model.Expirable;
import com.preisjaeger.R;

public abstract class ThreadHeaderBaseHolder extends RecyclerView.ViewHolder implements Expirable {
    public final TextView title;
    public final TextView headerText;
    public final Button headerButton;

    public String slug;
    public String shareUrl;
    public String headerTitle;
    /**
     * These four longs start at -1 to mark them unset until written, while lastSeen starts at 0
     * and the strings start null; all of them keep the last bound values across reuse.
     */
    public long threadId = -1L;
    public long createdAt = -1L;
    public long lastActivity = -1L;
    public long rank = -1L;

    public boolean isSticky;
    public boolean expired;

    public long lastSeen;

    public String groupName;
    public String authorName;

    public ThreadHeaderBaseHolder(View itemView) {
        super(itemView);

        title = (TextView) itemView.findViewById(R.id.thread_title);
        headerText = (TextView) itemView.findViewById(R.id.thread_header_text);
        headerButton = (Button) itemView.findViewById(R.id.thread_header_button);
    }

    @Override
    public long getExpiry() {
        return threadId;
    }

    @Override
    public long getMainGroupId() {
        return rank;
    }

}
