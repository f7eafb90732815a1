/*
 * Adapts GroupsListAdapter to a layout with two header rows in which position 1 gets its own
 * all-groups view type. The constructor passes the constant 2L and the optional group on to the
 * superclass.
 */
package app.messaging.adapter;

import app.image.request.ImageRequestManager;
import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.preisjaeger.R;

public class GroupThreadAdapter extends GroupsListAdapter {

    public GroupThreadAdapter(@NonNull Context context,
                              @Nullable Cursor cursor,
                              @NonNull GroupsListListener callbacks,
                              @NonNull ImageRequestManager imageRequestManager,
                              @Nullable PepperGroup group) {
        super(context, cursor, callbacks, imageRequestManager, 2L, group);
    }

    @Override
    public int getCursorItemViewType(int position) {
        // Only position 1 is overridden. Position 0 and every later position keep the superclass's
        // type.
        switch (position) {
            case 1:
                return R.id.view_type_groups_all;
            default:
                return super.getCursorItemViewType(position);
        }
    }

    @Override
    public int getHeaderCount() {
        // The fixed count of 2 matches the header positions 0 and 1 that the switch above refers
        // to.
        return 2;
    }
}
