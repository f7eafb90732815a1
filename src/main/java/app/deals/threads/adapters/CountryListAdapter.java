/*
 * Creates and binds country rows from a cursor and marks the row whose ISO code equals
 * selectedCountryCode. Each holder keeps the code and name it shows, so the click listener passes
 * back the holder and the receiver reads the picked country from it.
 */
package app.deals.threads.adapters;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.preisjaeger.R;

import app.pinned.holders.CountrySelectViewHolder;
import app.util.ContentHelper;

public class CountryListAdapter {

    public CountryClickListener listener;

    /**
     * Compared against each row's code at bind time; when it is null, no row is marked.
     */
    public String selectedCountryCode;

    public CountryListAdapter(CountryClickListener listener) {
        this.listener = listener;
    }

    public CountrySelectViewHolder createViewHolder(ViewGroup parent) {
        final CountrySelectViewHolder vh = new CountrySelectViewHolder(ContentHelper.inflateLayout(parent, R.layout.row_country, parent, false));

        // With a null listener, rows get no tag and no click handler.
        if (listener != null) {
            vh.itemView.setTag(vh);
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCountryClick((CountrySelectViewHolder) v.getTag());
                }
            });
        }

        return vh;
    }

    public void bindViewHolder(Cursor c, CountrySelectViewHolder vh, int position) {
        // A null cursor or a position the cursor cannot reach leaves the holder showing its
        // previous content.
        if (c != null) {
            if (!c.moveToPosition(position)) {
                return;
            }

            vh.pickedCountryCode = c.getString(c.getColumnIndex("countries_iso"));
            vh.pickedCountryLabel = c.getString(c.getColumnIndex("countries_name"));

            TextView text = vh.countryNameText;
            text.setText(vh.pickedCountryLabel);

            if (vh.pickedCountryCode.equals(selectedCountryCode)) {
                vh.countryPickedImage.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the check mark's space reserved, so the country name stays put
                // whether or not the row is selected.
                vh.countryPickedImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    public interface CountryClickListener {

        void onCountryClick(CountrySelectViewHolder vh);

    }

}
