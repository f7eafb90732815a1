/*
 * Base tag row holder with the tag text view and the per-row tag name, slug, count and selected
 * flag. These default to null, 0 and false until a bind sets them.
 */
package app.pinned.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

public abstract class TagThreadViewHolder extends RecyclerView.ViewHolder {

    public final TextView tagText;
    public boolean selected = false;
    public String tagName;
    public String tagSlug;
    public int tagCount = 0;

    public TagThreadViewHolder(View itemView) {
        super(itemView);

        tagText = itemView.findViewById(R.id.tag_text);
    }
}
