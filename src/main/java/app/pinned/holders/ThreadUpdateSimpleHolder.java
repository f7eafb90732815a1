/*
 * Adds nothing to ThreadUpdateHolder; only its type differs.
 */
package app.pinned.holders;

import android.view.View;

public class ThreadUpdateSimpleHolder extends ThreadUpdateHolder {
    public ThreadUpdateSimpleHolder(View itemView) {
        super(itemView);
    }
}
