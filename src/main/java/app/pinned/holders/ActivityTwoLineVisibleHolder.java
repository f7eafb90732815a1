/*
 * Two-line activity holder whose constructor makes both the first and the third line visible.
 */
package app.pinned.holders;

import android.view.View;

public class ActivityTwoLineVisibleHolder extends ActivityTwoLineHolder {
    public ActivityTwoLineVisibleHolder(View itemView) {
        super(itemView);
        firstLine.setVisibility(View.VISIBLE);
        thirdLine.setVisibility(View.VISIBLE);
    }
}
