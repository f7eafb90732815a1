/*
 * Adds nothing to MultiPurposeCardHolder; it differs only by its type.
 */
package app.pinned.holders;

import android.view.View;

public class CardHolderTwo extends MultiPurposeCardHolder {
    public CardHolderTwo(View itemView) {
        super(itemView);
    }
}
