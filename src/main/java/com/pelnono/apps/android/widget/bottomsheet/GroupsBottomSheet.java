/*
 * Static helpers for a cursor-backed bottom sheet. showForSelectedPosition stores the selected
 * item position in the arguments and calls a on the sheet with the manager and the tag
 * SmplCursorRVBottomSheet. It returns null and logs FragmentManagerStateSavedException when i() on
 * the manager is true. getAdapter returns the itemSelectionListener field of the sheet it is
 * given.
 */
package com.pelnono.apps.android.widget.bottomsheet;

import android.os.Bundle;

import com.pelnono.apps.android.api.exception.FragmentManagerStateSavedException;
import com.pelnono.apps.android.widget.bottomsheet.base.SimpleCursorRecyclerViewBottomSheet;

import j.m.d.p_2;

import app.client.main.android.helper.report.EventReporter;

public class GroupsBottomSheet extends SimpleCursorRecyclerViewBottomSheet {

    public static GroupsBottomSheet showForSelectedPosition(final p_2 fragmentManager,
                                                            final int position) {
        if (fragmentManager.i()) {
            EventReporter.logException(new FragmentManagerStateSavedException());
            return null;
        }

        final Bundle data = new Bundle(1);
        // The position is stored as given; no range check is done here.
        data.putInt("arg:selected_item_position", position);

        final GroupsBottomSheet fragment = new GroupsBottomSheet();
        fragment.g(data);
        fragment.a(fragmentManager, "SmplCursorRVBottomSheet");

        return fragment;
    }

    /**
     * Static accessor taking the sheet as a parameter; passing null throws NullPointerException.
     */
    public static ItemSelectionListener getAdapter(final GroupsBottomSheet sheet) {
        return sheet.itemSelectionListener;
    }
}
