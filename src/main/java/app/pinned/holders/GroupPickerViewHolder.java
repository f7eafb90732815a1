package app.pinned.holders;

import android.view.View;
import android.widget.ImageView;

import com.preisjaeger.R;

/**
 * Extends the group row with a picked-marker image; all other views and group state come from
 * GroupViewHolder.
 */
public class GroupPickerViewHolder extends GroupViewHolder {

    public final ImageView groupPickedImage;

    public GroupPickerViewHolder(final View itemView) {
        super(itemView);

        this.groupPickedImage = (ImageView) itemView.findViewById(R.id.group_picked);
    }
}
