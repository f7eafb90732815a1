/*
 * Shows a group's deal threads as a two-tab list on top of a shared base activity, which calls
 * these overrides for its fragment, tab choice, count labels and analytics payloads. The intent
 * stores an order_by value instead of a tab index, and getSelectedTab maps it back: tab 0 is
 * stored as order_by 1 and tab 1 as order_by 0. The count overrides pair deal and voucher plural
 * texts and icons with the key strings the base class receives.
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
import app.ui.fragment2.PepperGroupFragment;
import app.ui.fragment2.GroupThreadsFragment2;
import app.exploration.model.JsonPayload;

public class GroupDealsActivity extends BaseDealThreadsActivity {

    @org.jetbrains.annotations.NotNull
    public static Intent createIntent(@NonNull Context context,
                                      PepperGroup group,
                                      int tab) {
        // Example: tab 0 gives order_by 1 and tab 1 gives order_by 0; getSelectedTab reverses
        // this, so the requested tab is shown.
        int orderBy = tab == 0
                ? 1
                : 0;

        Intent intent = new Intent(context, GroupDealsActivity.class);
        intent.putExtra("com.preisjaeger.extra:group", group);
        intent.putExtra("com.preisjaeger.extra:order_by", orderBy);
        return intent;
    }

    @NotNull
    @Override
    public String getFragmentTag() {
        // Distinct from the tag GroupDiscussionsActivity returns.
        return "GroupDealThreadListsVPF";
    }

    @Override
    public PepperGroupFragment createThreadListsFragment(PepperGroup group,
                                                              int tab) {
        // The group placed in the fragment arguments is the inherited mGroup field.
        PepperGroup group2 = mGroup;
        // Same mapping as createIntent: tab 0 reaches the fragment as selected_tab 1, and any
        // other tab as 0.
        int orderBy = tab == 0
                ? 1
                : 0;

        GroupThreadsFragment2 fragment = new GroupThreadsFragment2();
        Bundle fragmentArgs = new Bundle(3);
        fragmentArgs.putParcelable("arg:group", group2);
        fragmentArgs.putInt("arg:selected_tab", orderBy);
        // Thread type 0 here, where the discussions screen passes 3.
        fragmentArgs.putLong("arg:thread_type_id", 0L);
        fragment.setArguments(fragmentArgs);
        return fragment;
    }

    //************** TAB LAYOUT*****************
    @Override
    public int getSelectedTab(Bundle args) {
        // Example: order_by 1 returns tab 0; order_by 0, any other value or a missing key returns
        // tab 1.
        int def = 1;

        if (args.containsKey("com.preisjaeger.extra:order_by")) {
            int orderBy = args.getInt("com.preisjaeger.extra:order_by");

            if (orderBy == 1) {
                return 0;
            }
        }

        return def;
    }

    @PluralsRes
    @Override
    public int getPrimaryCountPlurals() {
        return R.plurals.merchant_deal_group_deals;
    }

    @PluralsRes
    @Override
    public int getSecondaryCountPlurals() {
        return R.plurals.merchant_deal_group_vouchers;
    }

    @DrawableRes
    @Override
    public int getPrimaryCountIcon() {
        return R.drawable.ic_deal_16dp;
    }

    @DrawableRes
    @Override
    public int getSecondaryCountIcon() {
        return R.drawable.ic_voucher_16dp;
    }

    @Override
    public String getPrimaryCountKey() {
        return "groups_active_deal_count";
    }

    @Override
    public String getSecondaryCountKey() {
        return "groups_active_voucher_count";
    }

    @Override
    public void onResume() {
        super.onResume();

        FirebaseAnalytics.getInstance(getBaseContext()).setCurrentScreen(this, "group", null);
    }

    public static void start(Activity activity, PepperGroup group) {
        Intent intent = new Intent(activity, GroupDealsActivity.class);
        intent.putExtra("com.preisjaeger.extra:group", group);
        // order_by 0 maps to tab 1 in getSelectedTab, so this opens on the second tab.
        intent.putExtra("com.preisjaeger.extra:order_by", 0);

        activity.startActivity(intent);
    }

    @Override
    public JsonPayload getSecondaryDefinition() {
        // Both definitions carry the same screen name and group id.
        return getPrimaryDefinition().build();
    }

    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        JsonPayload.Builder extras = new JsonPayload.Builder();
        extras.put("screen_name", "group");
        // mGroupId comes from the base class, and its value at call time is what goes into the
        // payload.
        extras.put("group_id", mGroupId);

        return extras;
    }

}
