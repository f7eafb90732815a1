/*
 * Holds a group row's name and its picked-indicator icon, both looked up once by id; the holder
 * stores no group state of its own.
 */
package app.pinned.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

public class GroupPickedHolder extends RecyclerView.ViewHolder {
    public final ImageView pickedIcon;
    public final TextView groupName;

    public GroupPickedHolder(View itemView) {
        super(itemView);

        pickedIcon = (ImageView) itemView.findViewById(R.id.group_picked);
        groupName = (TextView) itemView.findViewById(R.id.group_name);
    }
}
