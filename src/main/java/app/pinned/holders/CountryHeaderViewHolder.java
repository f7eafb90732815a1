package app.pinned.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

/**
 * Holds the single text view used as a header row in a country list, and has no other state.
 */
public class CountryHeaderViewHolder extends RecyclerView.ViewHolder {

    public final TextView countryHeaderText;

    public CountryHeaderViewHolder(final View itemView) {
        super(itemView);

        this.countryHeaderText = (TextView) itemView.findViewById(R.id.country_header);
    }
}
