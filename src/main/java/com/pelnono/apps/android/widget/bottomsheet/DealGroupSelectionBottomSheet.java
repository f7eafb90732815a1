/*
 * Group picker for the deals section. The show method passes section 1 in the arguments, and the
 * adapter can get an extra tutorial row. Whether the row appears is read from the preference
 * show_my_group_selection_tutorial, which is true when unset. Clicking the row stores false,
 * removes the row from the adapter and refreshes the list, so later openings leave it out. Screen
 * tracking uses the name main_list_group_selector.
 */
package com.pelnono.apps.android.widget.bottomsheet;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.pelnono.apps.android.api.exception.FragmentManagerStateSavedException;
import com.pelnono.apps.android.api.object.PepperGroup;

import j.m.d.p_2;

import app.client.main.android.data.prefs.Preferences;
import app.client.main.android.helper.report.EventReporter;
import app.client.main.android.util.Analytics;
import app.client.main.android.widget.adapter.DealGroupAdapter;
import app.client.main.android.widget.adapter.GroupSelectionAdapter;
import app.client.main.android.widget.adapter.holder.TutorialViewHolder;
import app.client.main.android.widget.adapter.tutorial.TutorialItem;

public class DealGroupSelectionBottomSheet extends GroupSelectionBottomSheetBase implements TutorialItem.Listener {

    /**
     * Created in createAdapter and reused by onTutorialClick to write the flag back.
     */
    public Preferences tutorialPreferences;

    /**
     * Non-null only while the tutorial row is in the adapter: it is set only when the tutorial is
     * shown, and cleared after removal.
     */
    public TutorialItem tutorialListener;

    public static DealGroupSelectionBottomSheet showDealGroupSelection(
            final p_2 fragmentManager, final PepperGroup group) {
        if (fragmentManager.i()) {
            EventReporter.logException(new FragmentManagerStateSavedException());
            return null;
        }

        final DealGroupSelectionBottomSheet fragment = new DealGroupSelectionBottomSheet();
        final Bundle data = new Bundle(2);
        data.putParcelable("arg:group", group);
        // Section 1 is read by the base class and passed on to both the group query and the fetch
        // loader.
        data.putLong("arg:section", 1);
        fragment.g(data);
        fragment.a(fragmentManager, "DealGroupSelectionBottomSheet");

        return fragment;
    }

    @Override
    public void c0() {
        J = true;
        Analytics.trackScreen(f0(), "main_list_group_selector");
    }

    @Override
    public GroupSelectionAdapter createAdapter() {
        final Context context = a();

        final DealGroupAdapter adapter = new DealGroupAdapter(context, null,
                this,
                k.b.a.c.b(a()).a(this),
                group);

        tutorialPreferences = new Preferences(context);
        // Defaults to true, so the tutorial row is added until the key has been written as false.
        boolean showTutorial = tutorialPreferences.sharedPreferences.getBoolean("show_my_group_selection_tutorial", true);
        if (showTutorial) {
            tutorialListener = new TutorialItem(this);
            adapter.addTutorialItem(tutorialListener);
        }

        return adapter;
    }

    @Override
    public void onTutorialClick(final View view, TutorialViewHolder item) {
        final Preferences.Editor preferencesEditor = tutorialPreferences.edit();
        // Writing false keeps createAdapter from adding the tutorial row the next time it runs.
        preferencesEditor.editor.putBoolean("show_my_group_selection_tutorial", false);
        preferencesEditor.editor.apply();

        ((DealGroupAdapter) adapter).removeTutorialItem(tutorialListener);
        // Cleared once the row is removed. The adapter casts hold because createAdapter always
        // returns a DealGroupAdapter.
        tutorialListener = null;
        ((DealGroupAdapter) adapter).a_4.b();
    }
}
