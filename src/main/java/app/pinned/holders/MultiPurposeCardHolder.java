/*
 * Abstract base for the card holders: it finds the CardView first and then looks up the image,
 * title, description and button inside it.
 */
package app.pinned.holders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

public abstract class MultiPurposeCardHolder extends RecyclerView.ViewHolder {
    public final CardView card;
    public final ImageView image;
    public final TextView title;
    public final TextView description;
    public final Button button;

    public MultiPurposeCardHolder(View itemView) {
        super(itemView);

        card = (CardView) itemView.findViewById(R.id.multi_purpose_card);
        // Because the search runs inside card rather than itemView, these views must be
        // descendants of the card; if the card id is missing, card is null and this line throws
        // NullPointerException.
        image = (ImageView) card.findViewById(R.id.multi_purpose_card_image);
        title = (TextView) card.findViewById(R.id.multi_purpose_card_title);
        description = (TextView) card.findViewById(R.id.multi_purpose_card_description);
        button = (Button) card.findViewById(R.id.multi_purpose_card_button);
    }
}
