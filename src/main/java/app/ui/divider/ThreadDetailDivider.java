/*
 * Concrete thread detail divider that uses the base's resources and view-type rules unchanged.
 */
package app.ui.divider;

import android.content.Context;

public class ThreadDetailDivider extends ThreadDetailDividerBase {

    public ThreadDetailDivider(Context context) {
        super(context);
    }
}
