/*
 * Holds the single title view of a header row, found by id when the holder is built.
 */
package app.pinned.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

public class HeaderTitleHolder extends RecyclerView.ViewHolder
{
    public final TextView title;

    public HeaderTitleHolder(final View itemView)
    {
        super(itemView);

        title = (TextView) itemView.findViewById(R.id.header_title);
    }
}
