/*
 * Adds nothing to MultiPurposeCardHolder; it gives this card its own type.
 */
package app.pinned.holders;

import android.view.View;

public class CardHolderOne extends MultiPurposeCardHolder {
    public CardHolderOne(View itemView) {
        super(itemView);
    }
}
