/*
 * Layout variant of MultiPurposeCardHolder that adds no fields or behavior.
 */
package app.pinned.holders;

import android.view.View;

public class CardHolderStyleB extends MultiPurposeCardHolder {

    public CardHolderStyleB(View itemView) {
        super(itemView);
    }

}
