package app.pinned.holders;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

/**
 * Holds a tutorial card: a dismiss button and two text views, primary and secondary. It keeps no
 * state of its own, so what dismissing does depends only on the listeners that binding code sets.
 */
public class GroupsTutorialViewHolder extends RecyclerView.ViewHolder {
    public final Button groupsTutorialDismissButton;
    public final TextView groupsTutorialPrimaryText;
    public final TextView groupsTutorialSecondaryText;

    public GroupsTutorialViewHolder(final View itemView) {
        super(itemView);
        this.groupsTutorialDismissButton = itemView.findViewById(R.id.groups_tutorial_dismiss);
        this.groupsTutorialPrimaryText = itemView.findViewById(R.id.groups_tutorial_primary_text);
        this.groupsTutorialSecondaryText = itemView.findViewById(R.id.groups_tutorial_secondary_text);
    }
}
