/*
 * Concrete subclass that adds nothing to ThreadDescriptionHolder's description view.
 */
package app.pinned.holders;

import android.view.View;

public class ThreadDescriptionItemHolder extends ThreadDescriptionHolder {
    public ThreadDescriptionItemHolder(View itemView) {
        super(itemView);
    }
}
