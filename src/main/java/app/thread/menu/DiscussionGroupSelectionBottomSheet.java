/*
 * Discussion-section variant of the group picker. It stores section id 2 for the base loader
 * query, lists groups through a GroupThreadAdapter with no tutorial section, and logs its screen
 * name on each resume.
 */
package app.thread.menu;

import android.os.Bundle;

import com.pelnono.apps.android.api.exception.FragmentManagerStateSavedException;
import com.pelnono.apps.android.api.object.PepperGroup;

import app.di.factory.AppUtils;
import app.badge.AnalyticsLogger;
import app.component.AvatarProvider;
import app.messaging.adapter.GroupThreadAdapter;
import app.messaging.adapter.GroupsListAdapter;

import androidx.fragment.app.FragmentManager;

public class DiscussionGroupSelectionBottomSheet extends GroupSelectionBottomSheet {

    private static final String TAG = "DiscussionGroupSelectionBottomSheet";

    /**
     * Returns null after reporting when state is already saved, since showing then would throw.
     */
    public static DiscussionGroupSelectionBottomSheet newInstance(FragmentManager fragmentManager, PepperGroup selectedGroup) {
        if (fragmentManager.isStateSaved()) {
            AppUtils.reportError(new FragmentManagerStateSavedException());
            return null;
        }

        final DiscussionGroupSelectionBottomSheet fragment = new DiscussionGroupSelectionBottomSheet();

        final Bundle args = new Bundle(2);
        args.putParcelable(GroupSelectionBottomSheet.ARG_GROUP, selectedGroup);
        args.putLong(GroupSelectionBottomSheet.ARG_SECTION_ID, 2L);

        fragment.setArguments(args);

        fragment.show(fragmentManager, TAG);

        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsLogger.setCurrentScreen2(requireActivity(), "discussions_groups");
    }

    /**
     * Called once from the base onActivityCreated, after onCreate has read selectedGroup from the
     * arguments.
     */
    @Override
    public GroupsListAdapter createAdapter() {
        return new GroupThreadAdapter(getContext(), null, this, AvatarProvider.from(this), selectedGroup);
    }
}
