/*
 * Handles clicks on a tutorial card. The first click lifts the secondary text's line limit and
 * relabels the dismiss button, and every later click goes to the host's listener.
 */
package app.deals.threads.adapters;

import android.view.View;

import com.preisjaeger.R;

import app.pinned.holders.GroupsTutorialViewHolder;

public class ExpandToggleListener implements View.OnClickListener {
    public final ExpandableTextHolder host;

    public ExpandToggleListener(ExpandableTextHolder host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        final GroupsTutorialViewHolder holder = (GroupsTutorialViewHolder) view.getTag();
        // expanded lives on the host, so every listener sharing that host treats the card as
        // expanded after one click.
        if (this.host.expanded) {
            this.host.listener.onExpandClick(view, holder);
        } else {
            holder.groupsTutorialSecondaryText.setMaxLines(Integer.MAX_VALUE);
            holder.groupsTutorialDismissButton.setText(R.string.groups_tutorial_dismiss_ok);
            this.host.expanded = true;
        }
    }
}
