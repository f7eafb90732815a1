/*
 * Shows a bottom sheet that works as a context menu for one list item. The static factories refuse
 * to run once the fragment manager has saved its state: they report the error and return null.
 * Otherwise they pack the position, the id and, for comments, the ignore and visibility flags into
 * arguments, then show the sheet. In onActivityCreated the arguments choose a menu-info type, and
 * the menu is filled by populateMenu, then the parent fragment, then the activity. After that the
 * adapter gets the items. A click hands the item to the parent fragment, or to the activity when
 * there is none, and then dismisses the sheet.
 */
package app.thread.menu;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pelnono.apps.android.api.exception.FragmentManagerStateSavedException;

import app.di.factory.AppUtils;
import app.contextmenu.ContextMenuAdapter;
import app.pinned.holders.AdditionalInfoHolder;
import app.pinned.holders.CommentViewHolder;
import app.thread.menu.base.RecyclerBottomSheet;
import app.ui.menu.ContextMenuImpl;
import app.ui.menu.ContextMenuInfoImpl;
import app.ui.menu.ContextMenuInfoWithFlag;
import app.ui.menu.GroupMenuInfo;
import app.exploration.model.JsonPayload;

import androidx.fragment.app.FragmentManager;

public class ContextMenuBottomSheet extends RecyclerBottomSheet {

    /**
     * Fragment tag passed to show, so the sheet can be found in the fragment manager under this
     * name.
     */
    private static final String TAG = "ContextMenuBottomSheet";

    /**
     * Argument keys; every getBoolean on ARG_IS_COMMENT or the user flags yields false when the
     * key was never stored.
     */
    private static final String ARG_POSITION = "arg:position";
    private static final String ARG_ID = "arg:itemId";
    private static final String ARG_IS_COMMENT = "arg:is_comment";
    private static final String ARG_USER_IS_IGNORED = "arg:user_is_ignored";
    private static final String ARG_USER_COMMENT_IS_SHOWN = "arg:user_comment_is_shown";

    /**
     * Plain variant: stores only position and id and no comment flag, so onActivityCreated falls
     * through to a plain ContextMenuInfoImpl.
     */
    public static ContextMenuBottomSheet newInstance(FragmentManager fragmentManager, int position, long itemId) {
        // Showing a dialog fragment after state is saved throws IllegalStateException, so the call
        // is reported and skipped; callers must handle a null return.
        if (fragmentManager.isStateSaved()) {
            AppUtils.reportError(new FragmentManagerStateSavedException());
            return null;
        }

        final ContextMenuBottomSheet fragment = new ContextMenuBottomSheet();

        // The Bundle size is only an initial capacity hint; the bundle grows if more keys are
        // added.
        final Bundle args = new Bundle(2);

        args.putInt(ARG_POSITION, position);
        args.putLong(ARG_ID, itemId);

        fragment.setArguments(args);

        fragment.show(fragmentManager, TAG);

        return fragment;
    }

    /**
     * Comment variant: stores the holder's flags and marks the menu as a comment menu, so a
     * ContextMenuInfoWithFlag is built in onActivityCreated.
     */
    public static ContextMenuBottomSheet newInstanceForCommentView(FragmentManager fragmentManager, CommentViewHolder viewHolder) {
        if (fragmentManager.isStateSaved()) {
            AppUtils.reportError(new FragmentManagerStateSavedException());
            return null;
        }

        final ContextMenuBottomSheet fragment = new ContextMenuBottomSheet();

        final Bundle args = new Bundle(5);

        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder's position is
        // not currently known, and that value is stored as is.
        args.putInt(ARG_POSITION, viewHolder.getAdapterPosition());
        args.putLong(ARG_ID, viewHolder.commentId);
        args.putBoolean(ARG_USER_IS_IGNORED, viewHolder.userIgnored);
        args.putBoolean(ARG_USER_COMMENT_IS_SHOWN, viewHolder.contentVisible);
        args.putBoolean(ARG_IS_COMMENT, true);

        fragment.setArguments(args);

        fragment.show(fragmentManager, TAG);

        return fragment;
    }

    /**
     * Same comment variant as above, fed from an AdditionalInfoHolder's additionalInfoId, userIgnored and
     * contentVisible fields.
     */
    public static ContextMenuBottomSheet newInstanceForCommentItem(FragmentManager fragmentManager, AdditionalInfoHolder viewHolder) {
        if (fragmentManager.isStateSaved()) {
            AppUtils.reportError(new FragmentManagerStateSavedException());
            return null;
        }

        final ContextMenuBottomSheet fragment = new ContextMenuBottomSheet();

        final Bundle args = new Bundle(5);

        args.putInt(ARG_POSITION, viewHolder.getAdapterPosition());
        args.putLong(ARG_ID, viewHolder.additionalInfoId);
        args.putBoolean(ARG_USER_IS_IGNORED, viewHolder.userIgnored);
        args.putBoolean(ARG_USER_COMMENT_IS_SHOWN, viewHolder.contentVisible);
        args.putBoolean(ARG_IS_COMMENT, true);

        fragment.setArguments(args);

        fragment.show(fragmentManager, TAG);

        return fragment;
    }

    /**
     * Runs each time the activity is created, so the menu is rebuilt from the arguments after a
     * configuration change rather than restored.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Each menu row's tag holds its MenuItem; a click passes it on to the parent fragment and then dismisses
        // the sheet.
        final ContextMenuAdapter menuAdapter = new ContextMenuAdapter(null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final MenuItem item = (MenuItem) view.getTag();

                final Fragment parent = getParentFragment();
                if (parent != null) {
                    // The boolean that onContextItemSelected returns is ignored; the sheet
                    // dismisses whether or not the item was handled.
                    parent.onContextItemSelected(item);
                } else {
                    getActivity().onContextItemSelected(item);
                }

                dismiss();
            }
        });

        setRecyclerAdapter(menuAdapter);

        // Assumes arguments were set, which every factory here does.
        final Bundle args = getArguments();

        final ContextMenuInfoImpl menuInfo;
        // When the comment flag is set, ContextMenuInfoWithFlag carries the ignore and shown flags
        // to the menu builders; those two reads default to false if absent.
        if (args.getBoolean(ARG_IS_COMMENT, false)) {
            menuInfo = new ContextMenuInfoWithFlag(
                    args.getInt(ARG_POSITION), args.getLong(ARG_ID),
                    args.getBoolean(ARG_USER_IS_IGNORED),
                    args.getBoolean(ARG_USER_COMMENT_IS_SHOWN));
        } else if (args.getBoolean(ARG_IS_COMMENT, false)) {
            menuInfo = new ContextMenuInfoWithFlag(
                    args.getInt(ARG_POSITION), args.getLong(ARG_ID),
                    args.getBoolean(ARG_USER_IS_IGNORED),
                    args.getBoolean(ARG_USER_COMMENT_IS_SHOWN));
        } else if (args.getBoolean("arg:is_deal")) {
            menuInfo = new GroupMenuInfo(
                    (JsonPayload) args.getSerializable("arg:ocular_context"),
                    0,
                    args.getLong("arg:itemId", 0L),
                    args.getLong("arg:thread_type", 0L),
                    args.getLong("arg:user_id", -1L),
                    args.getString("arg:username"),
                    args.getString("arg:avatar"),
                    args.getString("arg:thread_title"),
                    args.getBoolean("arg:has_profile_user_type_banner"),
                    args.getString("arg:user_type_icon_url"),
                    args.getBoolean("arg:thread_saved"),
                    args.getBoolean("arg:is_expired", false),
                    args.getLong("arg:order", 0),
                    args.getString("arg:thread_uri"));
        } else {
            // Fallback: position and id only.
            menuInfo = new ContextMenuInfoImpl(args.getInt(ARG_POSITION), args.getLong(ARG_ID));
        }

        final Activity activity = getActivity();
        final ContextMenuImpl menu = new ContextMenuImpl(activity, menuInfo);

        // Order of contributors: the populateMenu hook first, then the parent fragment, then the
        // activity. All three receive the same menu and menuInfo, with recyclerView as the view.
        populateMenu(menu, menuInfo);

        final Fragment f = getParentFragment();
        if (f != null) {
            f.onCreateContextMenu(menu, recyclerView, menuInfo);
        }

        // The activity is always asked as well, even when a parent fragment exists, so both can
        // add entries to one menu.
        activity.onCreateContextMenu(menu, recyclerView, menuInfo);

        // The adapter receives the items only after all contributors have run;
        // notifyDataSetChanged redraws the rows that were empty until now.
        menuAdapter.menu = menu;
        menuAdapter.items = menu.getItems();
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Empty hook; override it to add entries before the fragment and activity callbacks run.
     */
    public void populateMenu(ContextMenuImpl menu, ContextMenuInfoImpl menuInfo) {
    }
}
