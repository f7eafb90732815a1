/*
 * Extends the dated activity row with a card view for a content preview, found once by id.
 */
package app.pinned.holders;

import android.view.View;

import androidx.cardview.widget.CardView;

import com.preisjaeger.R;

public abstract class CardThreadViewHolder extends DateThreadViewHolder {

    public final CardView contentPreview;

    public CardThreadViewHolder(View itemView) {
        super(itemView);

        contentPreview = itemView.findViewById(R.id.pepper_activity_content_preview);
    }
}
