/*
 * Abstract holder that exposes the thread description text view, looked up by id once in the
 * constructor for its subclasses.
 */
package app.pinned.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

public abstract class ThreadDescriptionHolder extends RecyclerView.ViewHolder {
    public final TextView description;

    public ThreadDescriptionHolder(View itemView) {
        super(itemView);
        description = (TextView) itemView.findViewById(R.id.thread_description);
    }
}
