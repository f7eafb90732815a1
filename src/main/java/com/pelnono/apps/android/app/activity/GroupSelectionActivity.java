/*
 * Hosts a group-picking fragment, started for a result from another fragment, and passes on the
 * thread type and the currently selected main group. The fragment is built only on first creation
 * and only after the extras pass validation; recreation relies on the FragmentManager restoring
 * it. Back press reports a cancelled result.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.preisjaeger.R;

import app.activity.base.ToolbarActivity;
import app.ui.fragment2.PostGroupSelectionFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class GroupSelectionActivity extends ToolbarActivity {

    /**
     * The result goes to the calling fragment's onActivityResult under request code 22147, so the
     * caller must match that code.
     */
    public static void start(Fragment fragment, long threadTypeId, long selectedMainGroupId) {
        Intent intent = new Intent(fragment.getActivity(), GroupSelectionActivity.class);
        intent.putExtra("com.preisjaeger.extra:thread_type_id", threadTypeId);
        intent.putExtra("com.preisjaeger.extra:selected_main_group_id", selectedMainGroupId);

        fragment.startActivityForResult(intent, 22147);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_group_selection;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final FragmentManager fm = getSupportFragmentManager();
        if (savedInstanceState == null) {
            Bundle args = getIntent().getExtras();
            if (args == null) {
                finish();
                return;
            }

            // A missing thread type reads as -1 and closes the screen; values of 0 and above are
            // accepted.
            long threadTypeId = args.getLong("com.preisjaeger.extra:thread_type_id", -1);
            if (threadTypeId <= -1) {
                finish();
                return;
            }

            // No default is given, so a missing extra reads as 0.
            long selectedMainGroupId = args.getLong("com.preisjaeger.extra:selected_main_group_id");

            Fragment fragment = new PostGroupSelectionFragment();
            Bundle fragmentArgs = new Bundle(2);
            fragmentArgs.putLong("arg:thread_type_id", threadTypeId);
            fragmentArgs.putLong("arg:selected_main_group_id", selectedMainGroupId);
            fragment.setArguments(fragmentArgs);

            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.content, fragment, "GroupSelectionFragment");
            ft.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super finishes the activity, so the caller receives RESULT_CANCELED when the
        // user backs out.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
