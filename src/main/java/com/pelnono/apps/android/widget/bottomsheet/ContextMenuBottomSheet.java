/*
 * Bottom sheet that lists a context menu's items, filled by the same onCreateContextMenu calls a
 * regular context menu gets. Static show methods pack the position and item id into a Bundle, plus
 * ignore and shown flags for comments, pass it to g, then call a with the manager and a tag. Each
 * returns null and logs FragmentManagerStateSavedException when i() on the manager is true. In
 * a(Bundle) the sheet rebuilds a matching ItemContextMenuInfo from those arguments. onMenuCreated,
 * z and the activity then add items to a BottomSheetContextMenu, whose items go to the
 * ContextMenuAdapter. A click passes the tapped MenuItem to z.a and then calls a(false, false).
 */
package com.pelnono.apps.android.widget.bottomsheet;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pelnono.apps.android.api.exception.FragmentManagerStateSavedException;
import com.pelnono.apps.android.widget.bottomsheet.base.RecyclerViewBottomSheet;

import j.m.d.p_2;

import app.client.main.android.contextmenu.model.BottomSheetContextMenu;
import app.client.main.android.contextmenu.model.CommentContextMenuInfo;
import app.client.main.android.contextmenu.model.DealContextMenuInfo;
import app.client.main.android.contextmenu.model.ItemContextMenuInfo;
import app.client.main.android.helper.report.EventReporter;
import app.client.main.android.widget.adapter.holder.CommentItemViewHolder;
import app.client.main.android.widget.adapter.holder.CommentViewHolder;
import app.client.main.android.widget.adapter.menu.ContextMenuAdapter;
import app.client.tracking.context.OcularContext;

public class ContextMenuBottomSheet extends RecyclerViewBottomSheet {

    /**
     * Returns null instead of a sheet when i() reports true, so every caller must null-check the
     * result.
     */
    public static ContextMenuBottomSheet showForPosition(final p_2 fragmentManager,
                                                         final int position, final long itemId) {
        if (fragmentManager.i()) {
            EventReporter.logException(new FragmentManagerStateSavedException());
            return null;
        }

        final ContextMenuBottomSheet fragment = new ContextMenuBottomSheet();
        // Capacity 2 matches the two entries put below; it is only a size hint for the Bundle.
        final Bundle data = new Bundle(2);
        data.putInt("arg:position", position);
        data.putLong("arg:itemId", itemId);
        fragment.g(data);
        fragment.a(fragmentManager, "ContextMenuBottomSheet");

        return fragment;
    }

    /**
     * Writes the same five arguments as showForCommentItem. Both set arg:is_comment, so a(Bundle)
     * builds a CommentContextMenuInfo for them.
     */
    public static ContextMenuBottomSheet showForComment(final p_2 fragmentManager,
                                                        final CommentViewHolder comment) {
        if (fragmentManager.i()) {
            EventReporter.logException(new FragmentManagerStateSavedException());
            return null;
        }

        final ContextMenuBottomSheet fragment = new ContextMenuBottomSheet();
        final Bundle data = new Bundle(5);
        data.putInt("arg:position", comment.d());
        data.putLong("arg:itemId", comment.itemId);
        data.putBoolean("arg:user_is_ignored", comment.userIgnored);
        data.putBoolean("arg:user_comment_is_shown", comment.userCommentShown);
        data.putBoolean("arg:is_comment", true);
        fragment.g(data);
        fragment.a(fragmentManager, "ContextMenuBottomSheet");

        return fragment;
    }

    public static ContextMenuBottomSheet showForCommentItem(final p_2 fragmentManager,
                                                            final CommentItemViewHolder comment) {
        if (fragmentManager.i()) {
            EventReporter.logException(new FragmentManagerStateSavedException());
            return null;
        }

        final ContextMenuBottomSheet fragment = new ContextMenuBottomSheet();
        final Bundle data = new Bundle(5);
        data.putInt("arg:position", comment.d());
        data.putLong("arg:itemId", comment.itemId);
        data.putBoolean("arg:user_is_ignored", comment.userIgnored);
        data.putBoolean("arg:user_comment_is_shown", comment.userCommentShown);
        data.putBoolean("arg:is_comment", true);
        fragment.g(data);
        fragment.a(fragmentManager, "ContextMenuBottomSheet");

        return fragment;
    }

    /**
     * Empty hook that runs after the menu object exists and before z and the activity receive it;
     * subclasses can prepare the menu here.
     */
    public void onMenuCreated(final BottomSheetContextMenu menu,
                              final ItemContextMenuInfo contextMenuInfo) {}

    @Override
    public void a(final Bundle savedInstanceState) {
        super.a(savedInstanceState);

        final ContextMenuAdapter recyclerAdapter = new ContextMenuAdapter(null, new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Relies on the clicked view carrying its MenuItem as tag; any other tag type
                // throws ClassCastException.
                final MenuItem item = (MenuItem) view.getTag();
                ContextMenuBottomSheet.this.z.a(item);
                a(false, false);
            }
        });
        setRecyclerAdapter(recyclerAdapter);

        final ItemContextMenuInfo contextMenuInfo;
        // The argument keys decide the info type. arg:is_comment true gives a comment info;
        // otherwise arg:is_deal true gives a deal info; otherwise a plain position and item id
        // info.
        final Bundle data = k_3;
        if (data.getBoolean("arg:is_comment", false)
                || data.getBoolean("arg:is_comment", false)) {
            contextMenuInfo = new CommentContextMenuInfo(
                    data.getInt("arg:position"),
                    data.getLong("arg:itemId"),
                    data.getBoolean("arg:user_is_ignored"),
                    data.getBoolean("arg:user_comment_is_shown")
            );
        } else if (data.getBoolean("arg:is_deal")) {
            // Missing keys fall back to the defaults given: 0 for item id, thread type and order,
            // -1 for user id, false for the booleans, and null for the strings. The second
            // constructor argument is always 0 here.
            contextMenuInfo = new DealContextMenuInfo(
                    (OcularContext) data.getSerializable("arg:ocular_context"),
                    0,
                    data.getLong("arg:itemId", 0),
                    data.getLong("arg:thread_type", 0),
                    data.getLong("arg:user_id", -1),
                    data.getString("arg:username"),
                    data.getString("arg:avatar"),
                    data.getString("arg:thread_title"),
                    data.getBoolean("arg:has_profile_user_type_banner"),
                    data.getString("arg:user_type_icon_url"),
                    data.getBoolean("arg:thread_saved"),
                    data.getBoolean("arg:is_expired", false),
                    data.getLong("arg:order", 0),
                    data.getString("arg:thread_uri")
            );
        } else {
            // The branch showForPosition reaches, since it sets only position and item id.
            contextMenuInfo = new ItemContextMenuInfo(
                    data.getInt("arg:position"),
                    data.getLong("arg:itemId")
            );
        }

        final Activity activity = y();
        final BottomSheetContextMenu menu = new BottomSheetContextMenu(activity, contextMenuInfo);
        // The hook gets the menu before z and the activity do.
        onMenuCreated(menu, contextMenuInfo);

        // z may be null, in which case only the activity contributes items.
        final Fragment targetFragment = this.z;
        if (targetFragment != null) {
            targetFragment.onCreateContextMenu(menu, this.contentView, contextMenuInfo);
        }

        activity.onCreateContextMenu(menu, this.contentView, contextMenuInfo);

        // The adapter was built with a null menu; it receives the menu and its items only after
        // every contributor has added entries.
        recyclerAdapter.menu = menu;
        recyclerAdapter.items = menu.getItems();
        // notify observers that the whole data set changed
        recyclerAdapter.a_4.b();
    }
}
