package com.pelnono.apps.android.app.activity;

import android.content.Intent;

import lib.client.common.core.app.activity.SingleFragmentActivity;
import app.ui.fragment2.WhatsNewFragment;

/**
 * The what's-new cards, in a {@link WhatsNewFragment}; the drawer's what's-new row opens it.
 */
public class WhatsNewActivity
        extends
        SingleFragmentActivity<WhatsNewFragment> {

    @Override
    public String getFragmentTag() {
        return "WhatsNewFragment";
    }

    @Override
    public WhatsNewFragment createFragment(Intent intent) {
        // No intent extras are read. Each creation makes a fresh fragment without arguments.
        return new WhatsNewFragment();
    }

}
