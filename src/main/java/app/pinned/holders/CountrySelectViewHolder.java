package app.pinned.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

/**
 * Holds a selectable country row: the name text and a picked-marker image, plus the code and label
 * of the country it shows.
 */
public class CountrySelectViewHolder extends RecyclerView.ViewHolder {

    /**
     * Both start null and stay null until binding code sets them.
     */
    public String pickedCountryCode;
    public String pickedCountryLabel;

    public final ImageView countryPickedImage;
    public final TextView countryNameText;

    public CountrySelectViewHolder(final View itemView) {
        super(itemView);

        this.countryPickedImage = itemView.findViewById(R.id.country_picked);
        this.countryNameText = itemView.findViewById(R.id.country_name);
    }
}
