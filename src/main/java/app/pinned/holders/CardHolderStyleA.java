/*
 * Layout variant of MultiPurposeCardHolder that adds no fields or behavior.
 */
package app.pinned.holders;

import android.view.View;

public class CardHolderStyleA extends MultiPurposeCardHolder {

    public CardHolderStyleA(View itemView) {
        super(itemView);
    }

}
