/*
 * Opens a prize card screen for either a prize id or a campaign id, passing both plus an optional
 * campaign URL to one fragment. createIntent and start write the same three extras; onCreate
 * checks them on first creation and closes the screen when neither identifier is usable.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.preisjaeger.R;

import app.activity.base.ToolbarActivity;
import app.ui.fragment2.PrizeCardFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class MascotcardActivity extends ToolbarActivity {

    public static Intent createIntent(Context context, long prizeId, String campaignId, String campaignUrl) {
        Intent intent = new Intent(context, MascotcardActivity.class);
        intent.putExtra("com.preisjaeger.extra:prize_id", prizeId);
        intent.putExtra("com.preisjaeger.extra:campaign_id", campaignId);
        intent.putExtra("com.preisjaeger.extra:campaign_url", campaignUrl);
        return intent;
    }

    public static void start(Context context, long prizeId, String campaignId, String campaignUrl) {
        Intent intent = new Intent(context, MascotcardActivity.class);
        intent.putExtra("com.preisjaeger.extra:prize_id", prizeId);
        intent.putExtra("com.preisjaeger.extra:campaign_id", campaignId);
        intent.putExtra("com.preisjaeger.extra:campaign_url", campaignUrl);

        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_mascotcard_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Blanks the toolbar title for this screen.
        setTitle("");

        if (savedInstanceState == null) {
            Bundle args = getIntent().getExtras();
            if (args == null) {
                finish();
                return;
            }

            // Missing values read as -1 and null, which the check below treats as absent.
            long prizeId = args.getLong("com.preisjaeger.extra:prize_id", -1);
            String campaignId = args.getString("com.preisjaeger.extra:campaign_id", null);
            String campaignUrl = args.getString("com.preisjaeger.extra:campaign_url", null);

            // Finishes only when both are missing: for example, prizeId -1 with campaignId "abc"
            // proceeds, and prizeId 5 with no campaign id also proceeds.
            if (!(prizeId > -1) && TextUtils.isEmpty(campaignId)) {
                finish();
                return;
            }

            final FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            Fragment f = new PrizeCardFragment();
            Bundle fragmentArgs = new Bundle(2);
            fragmentArgs.putLong("arg:prize_id", prizeId);
            fragmentArgs.putString("arg:campaign_id", campaignId);
            // campaignUrl is not checked and may be null.
            fragmentArgs.putString("arg:campaign_url", campaignUrl);
            f.setArguments(fragmentArgs);
            ft.add(R.id.content, f, "MascotcardFragment");
            ft.commit();
        }
    }
}
