/*
 * Shows a group's discussion threads in two tabs on the same shared base activity as the deals
 * screen, differing in the order_by mapping, thread type 3, labels, analytics names and fragment
 * class. Here tab 0 is stored as order_by 0 and tab 1 as order_by 2, and getSelectedTab turns
 * order_by 2 back into tab 1. The count overrides pair discussion and comment plural texts and
 * icons with the key strings the base class receives.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.PluralsRes;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelnono.apps.android.api.object.PepperGroup;
import com.preisjaeger.R;

import org.jetbrains.annotations.NotNull;

import app.thread.comment.BaseDealThreadsActivity;
import app.ui.fragment2.GroupDiscussionFragment;
import app.ui.fragment2.PepperGroupFragment;
import app.exploration.model.JsonPayload;

public class GroupDiscussionsActivity extends BaseDealThreadsActivity {

    @org.jetbrains.annotations.NotNull
    public static Intent createIntent(@NonNull Context context,
                                      PepperGroup group,
                                      int tab) {

        // Example: tab 0 gives order_by 0, and tab 1 or any other non-zero tab gives 2; order_by 1
        // is never produced here.
        int orderBy = tab == 0
                ? 0
                : 2;

        Intent intent = new Intent(context, GroupDiscussionsActivity.class);
        intent.putExtra("com.preisjaeger.extra:group", group);
        intent.putExtra("com.preisjaeger.extra:order_by", orderBy);
        return intent;
    }

    @NotNull
    @Override
    public String getFragmentTag() {
        return "GroupDiscussionThreadListsVPF";
    }

    @Override
    public PepperGroupFragment createThreadListsFragment(PepperGroup group,
                                                              int tab) {

        // The fragment arguments use the inherited mGroup field as the group.
        PepperGroup group2 = mGroup;
        // The fragment receives 0 or 1 here, not the 0 or 2 stored in the intent.
        int orderBy = tab == 0
                ? 0
                : 1;

        GroupDiscussionFragment fragment = new GroupDiscussionFragment();
        Bundle fragmentArgs = new Bundle(3);
        fragmentArgs.putParcelable("arg:group", group2);
        fragmentArgs.putInt("arg:selected_tab", orderBy);
        // Thread type 3, where the deals screen passes 0.
        fragmentArgs.putLong("arg:thread_type_id", 3L);
        fragment.setArguments(fragmentArgs);
        return fragment;
    }

    //************** TAB LAYOUT*****************
    @Override
    public int getSelectedTab(Bundle args) {
        // Example: order_by 2 returns tab 1; order_by 0, 1 or a missing key returns tab 0.
        int def = 0;

        if (args.containsKey("com.preisjaeger.extra:order_by")) {
            int orderBy = args.getInt("com.preisjaeger.extra:order_by");

            if (orderBy == 2) {
                return 1;
            }
        }

        return def;
    }

    @PluralsRes
    @Override
    public int getPrimaryCountPlurals() {
        return R.plurals.merchant_discussion_group_discussions;
    }

    @PluralsRes
    @Override
    public int getSecondaryCountPlurals() {
        return R.plurals.merchant_discussion_group_comments;
    }

    @DrawableRes
    @Override
    public int getPrimaryCountIcon() {
        return R.drawable.ic_discussion_16dp;
    }

    @DrawableRes
    @Override
    public int getSecondaryCountIcon() {
        return R.drawable.ic_comment_16dp;
    }

    @Override
    public String getPrimaryCountKey() {
        return "groups_thread_count";
    }

    @Override
    public String getSecondaryCountKey() {
        return "groups_comment_count";
    }

    @Override
    public void onResume() {
        super.onResume();

        FirebaseAnalytics.getInstance(getBaseContext()).setCurrentScreen(this, "group_discussions", null);
    }

    public static void start(Activity activity, PepperGroup group) {
        Intent intent = new Intent(activity, GroupDiscussionsActivity.class);
        intent.putExtra("com.preisjaeger.extra:group", group);
        // order_by 0 maps to tab 0, so this opens on the first tab.
        intent.putExtra("com.preisjaeger.extra:order_by", 0);

        activity.startActivity(intent);
    }

    @Override
    public JsonPayload getSecondaryDefinition() {
        // Same payload as the primary definition: screen name and group id.
        return getPrimaryDefinition().build();
    }

    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        JsonPayload.Builder extras = new JsonPayload.Builder();
        extras.put("screen_name", "group_discussions");
        extras.put("group_id", mGroupId);

        return extras;
    }

}
