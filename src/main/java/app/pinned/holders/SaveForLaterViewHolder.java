package app.pinned.holders;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.preisjaeger.R;

/**
 * Adds a save-for-later button and its text label to a thread card.
 */
public class SaveForLaterViewHolder extends ThreadCardHolder {

    public final ImageButton saveForLaterButton;
    public final TextView saveForLaterText;

    public SaveForLaterViewHolder(final View itemView) {
        super(itemView);

        this.saveForLaterButton = (ImageButton) itemView.findViewById(R.id.thread_save_for_later_button_with_text);
        this.saveForLaterText = (TextView) itemView.findViewById(R.id.thread_save_for_later_text);

        // Both views are made visible at construction, whatever the layout sets, so every holder
        // of this type shows them until binding code hides them.
        this.saveForLaterButton.setVisibility(View.VISIBLE);
        this.saveForLaterText.setVisibility(View.VISIBLE);
    }
}
