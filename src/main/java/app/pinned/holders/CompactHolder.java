/*
 * Adds nothing to ThreadGroupCountViewHolder; only its type sets it apart.
 */
package app.pinned.holders;

import android.view.View;

public class CompactHolder extends ThreadGroupCountViewHolder {
    public CompactHolder(View itemView) {
        super(itemView);
    }
}
