/*
 * Adds nothing to MultiPurposeCardHolder; only its type sets it apart.
 */
package app.pinned.holders;

import android.view.View;

public class CardHolderThree extends MultiPurposeCardHolder {
    public CardHolderThree(View itemView) {
        super(itemView);
    }
}
