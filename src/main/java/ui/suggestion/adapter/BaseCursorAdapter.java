/*
 * Base RecyclerView adapter whose conversions between adapter and cursor positions return their
 * input unchanged until a subclass overrides them.
 */
package ui.suggestion.adapter;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseCursorAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    public int toCursorPosition(int position) {
        return position;
    }

    public int toAdapterPosition(int position) {
        return position;
    }

}
