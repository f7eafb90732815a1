/*
 * Holds a location row's checkbox and name. locationId is a public slot that a binder fills in; it
 * starts at 0, not at the -1 that other holders here use.
 */
package app.pinned.holders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

public class LocationHolder extends RecyclerView.ViewHolder {
    public final CheckBox checkBox;
    public final TextView nameText;

    public long locationId;

    public LocationHolder(View itemView) {
        super(itemView);
        checkBox = (CheckBox) itemView.findViewById(R.id.location_check);
        nameText = (TextView) itemView.findViewById(R.id.location_name);
    }
}
