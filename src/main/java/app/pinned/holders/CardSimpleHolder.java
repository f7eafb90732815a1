/*
 * Adds nothing to MultiPurposeCardHolder; it gives this card its own type.
 */
package app.pinned.holders;

import android.view.View;

public class CardSimpleHolder extends MultiPurposeCardHolder {
    public CardSimpleHolder(View itemView) {
        super(itemView);
    }
}
