package app.pinned.holders;

import android.view.View;

/**
 * Hides the inherited firstLine and shows thirdLine as soon as the holder is built.
 */
public class LoadingStateViewHolder extends ActivityTwoLineHolder {

    public LoadingStateViewHolder(final View itemView) {
        super(itemView);

        this.firstLine.setVisibility(View.GONE);
        this.thirdLine.setVisibility(View.VISIBLE);
    }
}
