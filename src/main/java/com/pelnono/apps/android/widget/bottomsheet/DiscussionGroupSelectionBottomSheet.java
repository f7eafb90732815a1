/*
 * Group picker for the discussions section. It passes section 2 to the shared base, builds a
 * DiscussionGroupAdapter with no tutorial row, and tracks the screen as discussions_groups. Like
 * the other show methods, it returns null and logs FragmentManagerStateSavedException when i() on
 * the manager is true.
 */
package com.pelnono.apps.android.widget.bottomsheet;

import android.os.Bundle;

import com.pelnono.apps.android.api.exception.FragmentManagerStateSavedException;
import com.pelnono.apps.android.api.object.PepperGroup;

import j.m.d.p_2;

import app.client.main.android.helper.report.EventReporter;
import app.client.main.android.util.Analytics;
import app.client.main.android.widget.adapter.DiscussionGroupAdapter;
import app.client.main.android.widget.adapter.GroupSelectionAdapter;

public class DiscussionGroupSelectionBottomSheet extends GroupSelectionBottomSheetBase {

    public static DiscussionGroupSelectionBottomSheet showDiscussionGroupSelection(
            final p_2 fragmentManager,
            final PepperGroup group) {
        if (fragmentManager.i()) {
            EventReporter.logException(new FragmentManagerStateSavedException());
            return null;
        }

        final DiscussionGroupSelectionBottomSheet fragment = new DiscussionGroupSelectionBottomSheet();
        final Bundle data = new Bundle(2);
        data.putParcelable("arg:group", group);
        // Section 2 selects the discussion group list in the base class's query, which falls back
        // to 1 when the argument is absent.
        data.putLong("arg:section", 2);
        fragment.g(data);
        fragment.a(fragmentManager, "DiscussionGroupSelectionBottomSheet");

        return fragment;
    }

    @Override
    public void c0() {
        J = true;
        Analytics.trackScreen(f0(), "discussions_groups");
    }

    @Override
    public GroupSelectionAdapter createAdapter() {
        // Returns a new adapter on every call; the base class calls this once in each a(Bundle).
        return new DiscussionGroupAdapter(a(), null,
                this,
                k.b.a.c.b(a()).a(this),
                group);
    }
}
