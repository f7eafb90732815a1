/*
 * Group list adapter for conversations that reuses GroupsListAdapter, passing it 1L and the
 * selected group, and adds a second fixed header row.
 */
package app.messaging.adapter;

import app.image.request.ImageRequestManager;
import android.content.Context;
import android.database.Cursor;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.preisjaeger.R;

public class GroupConversationListAdapter extends GroupsListAdapter {

    public GroupConversationListAdapter(Context context, Cursor cursor, GroupsListListener listener, ImageRequestManager imageRequestManager, PepperGroup selectedGroup) {
        super(context, cursor, listener, imageRequestManager, 1L, selectedGroup);
    }

    @Override
    public int getCursorItemViewType(int position) {
            // Position 1 becomes the all-groups row, which the header count of 2 below accounts
            // for.
            if (position == 1) {
                return R.id.view_type_groups_all;
            }

        return super.getCursorItemViewType(position);
    }

    @Override
    public int getHeaderCount() {
        return 2;
    }
}
