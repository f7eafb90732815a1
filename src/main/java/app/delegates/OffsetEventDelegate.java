/*
 * Event delegate that reports each pinned position one past the adapter position, so position 0 is
 * pinned at 1; everything else comes from EventDelegate.
 */
package app.delegates;

import android.content.Context;
import android.database.Cursor;

import app.image.request.ImageRequestManager;

public class OffsetEventDelegate extends EventDelegate {

    public OffsetEventDelegate(
        Context context,
        Cursor cursor,
        EventDelegate.Listener listener,
        ImageRequestManager imageRequestManager
    ) {
        super(context, cursor, listener, imageRequestManager);
    }

    @Override public int getPinnedPosition(int position) {
        return position + 1;
    }
}
