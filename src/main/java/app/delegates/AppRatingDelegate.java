/*
 * Shows one app-rating row whose three panels are switched by the animationState held in a
 * RevealAnimationListener. onCreateViewHolder wires six buttons to six click listeners that all
 * share that one presenter, and onBindViewHolder then shows the panel matching animationState (0
 * feelings, 1 positive, 2 negative) and hides the others.
 */
package app.delegates;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

import app.util.ContentHelper;
import app.pinned.threads.base.SingleItemAdapter;
import app.pinned.holders.RequestFeelingsHolder;
import app.deals.threads.adapters.BookmarkClickListener;
import app.deals.threads.adapters.HeaderActionClickListener;
import app.deals.threads.adapters.PrimaryActionClickListener;
import app.deals.threads.adapters.ReplyClickListener;
import app.deals.threads.adapters.SecondaryActionClickListener;
import app.deals.threads.adapters.TertiaryActionClickListener;
import app.deals.threads.adapters.RevealAnimationListener;

public class AppRatingDelegate extends SingleItemAdapter {

    public interface Listener extends RevealAnimationListener.RevealActionListener {

    }

    public final RevealAnimationListener presenter;

    public AppRatingDelegate(Listener listener) {
        super(30);
        // The presenter is created once and the field is final, so every click listener attached
        // in onCreateViewHolder reads and changes the same animationState.
        presenter = new RevealAnimationListener(listener);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final RequestFeelingsHolder holder = (RequestFeelingsHolder) viewHolder;

        if (presenter == null) {
            throw null;
        }

        // INVISIBLE rather than GONE keeps each panel's space in the layout; a state outside 0 to
        // 2 leaves all three panels hidden.
        holder.feelingsLayout.setVisibility(presenter.animationState == 0 ? View.VISIBLE : View.INVISIBLE);
        holder.positiveLayout.setVisibility(presenter.animationState == 1 ? View.VISIBLE : View.INVISIBLE);
        holder.negativeLayout.setVisibility(presenter.animationState == 2 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override public int getItemCount() {
        return 1;
    }

    @Override public int getItemViewType(int position) {
        return R.id.view_type_delegate_app_rating;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ContentHelper.inflateLayout(parent, R.layout.row_delegate_app_rating, parent, false);
        RequestFeelingsHolder holder = new RequestFeelingsHolder(view);
        // A click listener receives only the clicked View, so tagging each button with its holder
        // lets it get back to this row's views.
        holder.requestYes.setTag(holder);
        holder.requestYes.setOnClickListener(new PrimaryActionClickListener(presenter));
        holder.requestNo.setTag(holder);
        holder.requestNo.setOnClickListener(new SecondaryActionClickListener(presenter));
        holder.positiveYes.setTag(holder);
        holder.positiveYes.setOnClickListener(new TertiaryActionClickListener(presenter));
        holder.negativeYes.setTag(holder);
        holder.negativeYes.setOnClickListener(new ReplyClickListener(presenter));
        holder.positiveNo.setTag(holder);
        holder.positiveNo.setOnClickListener(new HeaderActionClickListener(presenter));
        holder.negativeNo.setTag(holder);
        holder.negativeNo.setOnClickListener(new BookmarkClickListener(presenter));
        return holder;
    }

    @Override public boolean isPinnedViewType(int viewType) {
        return viewType == R.id.view_type_delegate_app_rating;
    }

}
