/*
 * Provides one pinned tutorial prompt row whose holder is built by a BackToTopTutorialAdapter made
 * from the given context and listener; nothing is bound after the holder is created.
 */
package app.delegates;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

import app.pinned.threads.base.SingleItemAdapter;
import app.deals.threads.adapters.BackToTopTutorialAdapter;

public class BackToTopTutorialPromptDelegate extends SingleItemAdapter {

    public interface Listener extends BackToTopTutorialAdapter.BackToTopListener {

    }

    public final BackToTopTutorialAdapter presenter;

    public BackToTopTutorialPromptDelegate(Context context, Listener listener) {
        super(30);
        // Built once per delegate, so every holder this delegate creates comes from the same
        // adapter and listener.
        presenter = new BackToTopTutorialAdapter(context, listener);
    }

    @Override public int getItemCount() {
        return 1;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Nothing dynamic to bind here
    }

    @Override public int getItemViewType(int position) {
        // Uses the same view type as BackToTopTutorialDelegate, so both claim that type in
        // isPinnedViewType.
        return R.id.view_type_delegate_back_to_top_tutorial;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return presenter.createViewHolder(parent);
    }

    /**
     * Matches the same view type that getItemViewType returns, so this delegate claims its own row
     * as pinned.
     */
    @Override public boolean isPinnedViewType(int viewType) {
        return viewType == R.id.view_type_delegate_back_to_top_tutorial;
    }

}
