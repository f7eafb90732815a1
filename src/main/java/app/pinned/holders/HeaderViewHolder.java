/*
 * Row holder with a single title text, found once by id so binding only has to set its text.
 */
package app.pinned.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

public class HeaderViewHolder extends RecyclerView.ViewHolder {

    public final TextView headerTitle;

    public HeaderViewHolder(View itemView) {
        super(itemView);

        headerTitle = itemView.findViewById(R.id.header_title);
    }
}
