/*
 * Adds nothing to MultiPurposeCardHolder; only its type sets it apart.
 */
package app.pinned.holders;

import android.view.View;

public class CardSubHolder extends MultiPurposeCardHolder {
    public CardSubHolder(View itemView) {
        super(itemView);
    }
}
