/*
 * Adds nothing to SaveForLaterViewHolder; it differs only by its type.
 */
package app.pinned.holders;

import android.view.View;

public class PlainHolder extends SaveForLaterViewHolder {
    public PlainHolder(View itemView) {
        super(itemView);
    }
}
