package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.preisjaeger.R;

import app.activity.base.TabLayoutActivity;
import app.badge.CoroutineUtilsKt;
import app.ui.callbacks.ThreadActionListener;
import app.ui.fragment2.InboxTabsFragment;

/**
 * The notifications screen: the inbox tab pager (activities, keyword alerts, lorlaza, conversations),
 * opened on the tab the intent names. Its tabs report when they show their content or an empty
 * state, and the options menu, which offers each tab's actions only over its content, is built
 * again.
 */
public class PepperNotificationsActivity extends TabLayoutActivity implements ThreadActionListener {

    /**
     * The tab index travels under the same extra key that onCreate and onNewIntent read back.
     */
    public static Intent createIntent(Context context, int tab) {
        Intent intent = new Intent(context, PepperNotificationsActivity.class);
        // This key must match the one onCreate and onNewIntent read.
        intent.putExtra("com.preisjaeger.extra:tab", tab);
        return intent;
    }

    /**
     * This is the same intent as createIntent.
     */
    public static Intent newInstance(Context context, int tab) {
        return createIntent(context, tab);
    }

    public static void start(Activity activity, int tab) {
        activity.startActivity(createIntent(activity, tab));
    }

    public InboxTabsFragment inboxTabsFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection precedes super.onCreate so the fragments restored during it can be injected.
        CoroutineUtilsKt.inject(this);
        super.onCreate(savedInstanceState);

        final FragmentManager fm = getSupportFragmentManager();
        if (savedInstanceState == null) {
            // Without the extra, the first tab (0) opens.
            int tab = getIntent().getIntExtra("com.preisjaeger.extra:tab", 0);
            InboxTabsFragment fragment = new InboxTabsFragment();
            Bundle fragmentArgs = new Bundle(1);
            fragmentArgs.putInt("arg:selected_tab", tab);
            fragment.setArguments(fragmentArgs);
            inboxTabsFragment = fragment;

            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.content, inboxTabsFragment, "InboxTabsFragment");
            ft.commit();
        } else {
            inboxTabsFragment = (InboxTabsFragment) fm.findFragmentByTag("InboxTabsFragment");
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only an explicit tab extra switches tabs.
        Bundle extras = intent.getExtras();
        // The default 0 is never used here, because containsKey has been checked. If no fragment
        // was found, the intent is ignored.
        if (extras != null && extras.containsKey("com.preisjaeger.extra:tab") && inboxTabsFragment != null) {
            inboxTabsFragment.selectTab(extras.getInt("com.preisjaeger.extra:tab", 0));
        }
    }

    @Override
    public void onActionTriggered() {
        // The menu is rebuilt so that each tab's actions appear only while the tab shows content.
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onDismissed() {
        supportInvalidateOptionsMenu();
    }
}
