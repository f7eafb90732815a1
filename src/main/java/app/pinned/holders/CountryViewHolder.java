package app.pinned.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

/**
 * Holds a country row that uses the same two view ids as CountrySelectViewHolder, a name text and
 * a picked image, but stores no country code or label.
 */
public class CountryViewHolder extends RecyclerView.ViewHolder {

    public final TextView countryNameText;
    public final ImageView countryPickedImage;

    public CountryViewHolder(final View itemView) {
        super(itemView);

        this.countryPickedImage = (ImageView) itemView.findViewById(R.id.country_picked);
        this.countryNameText = (TextView) itemView.findViewById(R.id.country_name);
    }
}
