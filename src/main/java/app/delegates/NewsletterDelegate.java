/*
 * Provides one newsletter row with two buttons that both route to a single ThreadActionHolder
 * presenter. ofCourseButton clicks go through a RowClickForwarder and noThanksButton clicks
 * through a ThreadActionClickListener, each button tagged with its holder; nothing is bound per
 * position.
 */
package app.delegates;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

import app.util.ContentHelper;
import app.pinned.threads.base.SingleItemAdapter;
import app.pinned.holders.ChoiceHolder;
import app.deals.threads.adapters.RowClickForwarder;
import app.deals.threads.adapters.ThreadActionClickListener;
import app.deals.threads.adapters.ThreadActionHolder;

public class NewsletterDelegate extends SingleItemAdapter<RecyclerView.ViewHolder> {

    public interface Listener extends ThreadActionHolder.ThreadActionListener {

    }

    public final ThreadActionHolder presenter;

    public NewsletterDelegate(Listener listener) {
        super(10);
        // Created once, so both buttons of every holder share this presenter and its listener.
        this.presenter = new ThreadActionHolder(listener);
    }

    @Override public int getItemCount() {
        return 1;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    }

    @Override public int getItemViewType(int position) {
        return R.id.view_type_delegate_newsletter;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = ContentHelper.inflateLayout(parent, R.layout.row_delegate_newsletter, parent, false);
        ChoiceHolder holder = new ChoiceHolder(view);
        // The click listeners receive only the clicked View, so the tag is how they reach this
        // ChoiceHolder.
        holder.ofCourseButton.setTag(holder);
        holder.ofCourseButton.setOnClickListener(new RowClickForwarder(presenter));
        holder.noThanksButton.setTag(holder);
        holder.noThanksButton.setOnClickListener(new ThreadActionClickListener(presenter));
        return holder;
    }

    @Override public boolean isPinnedViewType(int viewType) {
        return viewType == R.id.view_type_delegate_newsletter;
    }

}
