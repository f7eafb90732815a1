package app.pinned.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

/**
 * Holds a group row's image, name and thread count, plus the id, slug, and subscription, privacy
 * and favorite flags of the bound group.
 */
public class GroupViewHolder extends RecyclerView.ViewHolder {

    public final ImageView groupImage;
    public final TextView groupName;
    public final TextView groupThreadCount;

    public long groupId;
    public String groupSlug;

    public boolean isSubscribed;
    public boolean isPrivate;
    public boolean isFavorite;

    public GroupViewHolder(final View itemView) {
        super(itemView);

        // The value -1 marks that no group is bound, and groupSlug is left null. The flags are
        // already false by default, so these lines only make the starting state explicit.
        this.groupId = -1;
        this.isSubscribed = false;
        this.isPrivate = false;
        this.isFavorite = false;

        this.groupImage = (ImageView) itemView.findViewById(R.id.group_image);
        this.groupName = (TextView) itemView.findViewById(R.id.group_name);
        this.groupThreadCount = (TextView) itemView.findViewById(R.id.group_thread_count);
    }
}
