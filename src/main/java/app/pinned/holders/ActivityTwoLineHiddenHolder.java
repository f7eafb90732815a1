/*
 * Two-line activity holder whose constructor shows the first line and collapses the third with
 * GONE.
 */
package app.pinned.holders;

import android.view.View;

public class ActivityTwoLineHiddenHolder extends ActivityTwoLineHolder {
    public ActivityTwoLineHiddenHolder(View itemView) {
        super(itemView);
        firstLine.setVisibility(View.VISIBLE);
        thirdLine.setVisibility(View.GONE);
    }
}
