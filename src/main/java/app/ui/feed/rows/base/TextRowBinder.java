/*
 * Binds tag rows from a cursor whose column names subclasses choose. bindRow reads the name,
 * count, flag and text columns into holder fields and shows the text. createViewHolder tags each
 * item with its holder and attaches the subclass's click listener.
 */
package app.ui.feed.rows.base;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import app.pinned.holders.TagThreadViewHolder;

public abstract class TextRowBinder<VH extends TagThreadViewHolder, L> {

    public final L listener;

    public final boolean flagged;

    public TextRowBinder(L listener, boolean flagged) {
        this.listener = listener;
        this.flagged = flagged;
    }

    public final VH createViewHolder(ViewGroup parent) {
        VH holder = inflateHolder(parent);
        holder.itemView.setTag(holder);
        // getClickListener is called once per created holder; the listener can find the holder
        // through the item view's tag.
        holder.itemView.setOnClickListener(getClickListener());
        return holder;
    }

    public abstract VH inflateHolder(ViewGroup parent);

    public abstract View.OnClickListener getClickListener();

    public abstract String getNameColumn();
    public abstract String getCountColumn();
    public abstract String getFlagColumn();
    public abstract String getTextColumn();

    public void bindRow(VH holder, Cursor cursor, int position) {
        // If the position cannot be reached, the holder keeps its previous values and text.
        if(cursor.moveToPosition(position)) {
            // Gets the slug, name, count and flagged
            holder.tagSlug = cursor.getString(cursor.getColumnIndex(getNameColumn()));
            holder.tagCount = cursor.getInt(cursor.getColumnIndex(getCountColumn()));
            // Only a flag value of exactly 1 marks the row selected; any other value leaves it
            // unselected.
            holder.selected = 1 == cursor.getInt(cursor.getColumnIndex(getFlagColumn()));
            holder.tagName = cursor.getString(cursor.getColumnIndex(getTextColumn()));
            // Sets the tag's text
            holder.tagText.setText(holder.tagName);
        }
    }
}
