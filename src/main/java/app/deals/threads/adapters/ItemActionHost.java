/*
 * Builds smiley rows and routes their button clicks to one ItemActionListener through
 * ItemClickListener, which recovers the holder from the button tag. setSmiley stores the code on
 * the holder beside the image, so the holder passed to the listener carries the code of the smiley
 * it shows.
 */
package app.deals.threads.adapters;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.preisjaeger.R;

import app.pinned.holders.SmileyViewHolder;

public class ItemActionHost {
    public interface ItemActionListener {
        void onItemAction(View view, SmileyViewHolder holder);
    }

    public final ItemActionListener listener;

    public ItemActionHost(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * A smiley row whose button reports its clicks, with the holder as the button's tag.
     */
    public SmileyViewHolder createHolderWithListeners(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_smiley, parent, false);
        SmileyViewHolder holder = new SmileyViewHolder(view);
        holder.smileyButton.setTag(holder);
        // Each row gets its own ItemClickListener, but all of them share this host and its
        // listener.
        holder.smileyButton.setOnClickListener(new ItemClickListener(this));
        return holder;
    }

    public void setSmiley(SmileyViewHolder holder, String code, Drawable drawable) {
        holder.smileyCode = code;
        holder.smileyButton.setImageDrawable(drawable);
    }
}
