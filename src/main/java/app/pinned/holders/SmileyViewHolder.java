package app.pinned.holders;

import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

/**
 * Holds one smiley button and the code of the smiley it shows; smileyCode stays null until binding
 * sets it.
 */
public class SmileyViewHolder extends RecyclerView.ViewHolder {

    public final ImageButton smileyButton;

    public String smileyCode;

    public SmileyViewHolder(final View itemView) {
        super(itemView);

        this.smileyButton = (ImageButton) itemView.findViewById(R.id.smiley);
    }
}
