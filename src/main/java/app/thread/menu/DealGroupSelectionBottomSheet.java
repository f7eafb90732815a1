/*
 * Deal-section variant of the group picker. It stores section id 1 for the base loader and logs
 * its screen name on each resume. It adds a tutorial section to the adapter while a stored
 * preference allows it. An expand click on the tutorial writes that preference to false and
 * removes the section, so later sheets skip it.
 */
package app.thread.menu;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.pelnono.apps.android.api.exception.FragmentManagerStateSavedException;
import com.pelnono.apps.android.api.object.PepperGroup;

import app.di.factory.AppUtils;
import app.preferences.ApplicationPreferences;
import app.badge.AnalyticsLogger;
import app.component.AvatarProvider;
import app.messaging.adapter.GroupConversationListAdapter;
import app.messaging.adapter.GroupsListAdapter;
import app.delegates.GroupsTutorialDelegate;
import app.pinned.holders.GroupsTutorialViewHolder;

import androidx.fragment.app.FragmentManager;

public class DealGroupSelectionBottomSheet extends GroupSelectionBottomSheet implements GroupsTutorialDelegate.Listener {

    private static final String TAG = "DealGroupSelectionBottomSheet";

    /**
     * Same state-saved guard as the other factories; section id 1 selects the deal group list in
     * the base class query.
     */
    public static DealGroupSelectionBottomSheet newInstance(FragmentManager fragmentManager, PepperGroup selectedGroup) {
        if (fragmentManager.isStateSaved()) {
            AppUtils.reportError(new FragmentManagerStateSavedException());
            return null;
        }

        final DealGroupSelectionBottomSheet fragment = new DealGroupSelectionBottomSheet();

        final Bundle args = new Bundle(2);
        args.putParcelable(GroupSelectionBottomSheet.ARG_GROUP, selectedGroup);
        args.putLong(GroupSelectionBottomSheet.ARG_SECTION_ID, 1L);

        fragment.setArguments(args);

        fragment.show(fragmentManager, TAG);

        return fragment;
    }

    /**
     * Set in createAdapter; onExpandClick depends on it being non-null.
     */
    public ApplicationPreferences tutorialPreferences;

    /**
     * Null when the tutorial was not added or after it has been removed.
     */
    public GroupsTutorialDelegate groupSelectionTutorial;

    @Override
    public void onResume() {
        super.onResume();
        // Screen tracking runs each time the sheet resumes.
        AnalyticsLogger.setCurrentScreen2(requireActivity(), "main_list_group_selector");
    }

    @Override
    public GroupsListAdapter createAdapter() {
        final Context context = getContext();
        // selectedGroup is filled in the base onCreate, which runs before onActivityCreated calls
        // createAdapter.
        final GroupConversationListAdapter adapter = new GroupConversationListAdapter(context, null, this, AvatarProvider.from(this), selectedGroup);

        tutorialPreferences = new ApplicationPreferences(context);

        final SharedPreferences sharedPreferences = tutorialPreferences.preferences;
        // Defaults to true, so the tutorial shows until the flag is explicitly written as false.
        if (sharedPreferences.getBoolean("show_my_group_selection_tutorial", true)) {
            groupSelectionTutorial = new GroupsTutorialDelegate(this);

            adapter.addSection(groupSelectionTutorial);
        }

        return adapter;
    }

    @Override
    public void onExpandClick(View view, GroupsTutorialViewHolder viewHolder) {
        // apply writes the flag asynchronously. The section is then removed and the field cleared,
        // and the list refreshed so the tutorial row disappears at once.
        final ApplicationPreferences.ApplicationEditor editor = tutorialPreferences.newEditor();
        editor.editor.putBoolean("show_my_group_selection_tutorial", false);
        editor.editor.apply();

        ((GroupConversationListAdapter) adapter).removeSection(groupSelectionTutorial);
        groupSelectionTutorial = null;
        ((GroupConversationListAdapter) adapter).notifyDataSetChanged();
    }
}
