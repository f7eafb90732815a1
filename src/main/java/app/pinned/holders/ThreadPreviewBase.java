/*
 * Abstract base whose constructor takes a view but keeps no state.
 */
package app.pinned.holders;

import android.view.View;

public abstract class ThreadPreviewBase {

    public ThreadPreviewBase(View view) {

    }
}
