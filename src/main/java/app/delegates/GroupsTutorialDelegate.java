/*
 * Creates the groups-tutorial row with fixed texts set once at holder creation, because
 * onBindViewHolder binds nothing. The secondary text starts limited to one line, and the dismiss
 * button, tagged with its holder, sends clicks through an ExpandToggleListener to the
 * ExpandableTextHolder presenter.
 */
package app.delegates;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

import app.util.ContentHelper;
import app.pinned.threads.base.SingleItemAdapter;
import app.pinned.holders.GroupsTutorialViewHolder;
import app.deals.threads.adapters.ExpandToggleListener;
import app.deals.threads.adapters.ExpandableTextHolder;

public class GroupsTutorialDelegate extends SingleItemAdapter {

    public interface Listener extends ExpandableTextHolder.ExpandClickListener {

    }

    public final ExpandableTextHolder presenter;

    public GroupsTutorialDelegate(Listener listener) {
        super(0);
        // One presenter per delegate, shared by the listener of every holder created.
        presenter = new ExpandableTextHolder(listener);
    }

    @Override public int getItemCount() {
        return 0;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override public int getItemViewType(int position) {
        return R.id.view_type_delegate_group_selection_bottom_sheet_tutorial;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ContentHelper.inflateLayout(parent, R.layout.row_delegate_groups_tutorial, parent, false);
        GroupsTutorialViewHolder holder = new GroupsTutorialViewHolder(view);
        holder.groupsTutorialPrimaryText.setText(R.string.groups_tutorial_primary_text);
        holder.groupsTutorialSecondaryText.setText(R.string.groups_tutorial_secondary_text);
        // All text and line settings are applied only here, so a recycled holder keeps whatever
        // state it was last given rather than being reset on bind.
        holder.groupsTutorialSecondaryText.setMaxLines(1);
        holder.groupsTutorialDismissButton.setText(R.string.groups_tutorial_dismiss_read_more);
        // The listener receives only the clicked View; the tag lets it reach the holder whose
        // texts it toggles.
        holder.groupsTutorialDismissButton.setTag(holder);
        holder.groupsTutorialDismissButton.setOnClickListener(new ExpandToggleListener(presenter));
        return holder;
    }

    @Override public boolean isPinnedViewType(int viewType) {
        return viewType == R.id.view_type_delegate_group_selection_bottom_sheet_tutorial;
    }

}
