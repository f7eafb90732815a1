/*
 * Shows account settings in an AccountSettingsFragment and, when the user leaves with back, posts
 * every setting's current state to a background worker. onCreate calls CoroutineUtilsKt.inject
 * before anything else. It adds the fragment only when the intent carries a user id of 0 or more,
 * and otherwise finishes. The user id is only checked here and is not passed on to the fragment.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelnono.apps.android.api.content.Setting;
import com.pelnono.apps.android.api.content.SettingGroup;
import com.pelnono.apps.android.backgroundjob.worker.PostUserAccountSettingsWorker;
import com.preisjaeger.R;

import app.activity.base.ToolbarActivity;
import app.ui.fragment2.AccountSettingsFragment;
import app.backgroundjob.scheduler.WorkManagerRepository;
import app.badge.CoroutineUtilsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public class EditAccountSettingsActivity extends ToolbarActivity {
    public AccountSettingsFragment privacyFragment;

    public WorkManagerRepository settingsRepository;

    public static Intent createIntent(Context context, long mUserId) {
        Intent intent = new Intent(context, EditAccountSettingsActivity.class);
        intent.putExtra("com.preisjaeger.extra:user_id", mUserId);
        return intent;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CoroutineUtilsKt.inject(this);

        if (null == savedInstanceState) {
            Bundle args = getIntent().getExtras();
            if (null != args) {
                // -1 marks a missing id. Any value from 0 up is accepted.
                long userId = args.getLong("com.preisjaeger.extra:user_id", -1L);
                if (userId > -1L) {
                    privacyFragment = new AccountSettingsFragment();

                    FragmentManager supportFragmentManager = getSupportFragmentManager();

                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    transaction.add(R.id.content, privacyFragment, "EditAccountPrivacyFrag");
                    transaction.commit();

                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else {
            // On recreation the fragment is found again by the same tag, so onBackPressed still
            // has settingGroups to read.
            privacyFragment =
                (AccountSettingsFragment) getSupportFragmentManager().findFragmentByTag("EditAccountPrivacyFrag");
        }
    }

    @Override public void onResume() {
        super.onResume();
        FirebaseAnalytics.getInstance(getBaseContext())
            .setCurrentScreen(this, "settings_account", null);
    }
    /*
     * Post the modified settings to be processed on the background
     */
    @Override public void onBackPressed() {
        super.onBackPressed();
        // Builds one query string of name=enabled pairs joined with &, group after group in
        // fragment order. For example, settings a (on) and b (off) give a=true&b=false.
        List<String> settingPairs = new ArrayList<>();
        for (SettingGroup settingGroup : privacyFragment.settingGroups) {
            Iterable<Setting> settings = settingGroup.settings;
            // The initial capacity is the number of settings when settings is a collection, and 10
            // otherwise.
            List<String> groupPairs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(settings, 10));
            for (Setting setting : settings) {
                groupPairs.add(setting.name + "=" + setting.enabled);
            }
            CollectionsKt.addAll(settingPairs, groupPairs);
        }
        // A limit of -1 means no truncation, so the ... marker is never added. Empty prefix and
        // postfix leave the pairs bare.
        String query = CollectionsKt.joinToString(settingPairs, "&", "", "", -1, "...", null);
        Data inputData = new Data.Builder()
            .putString("com.preisjaeger.extra:setting_group", query)
            .build();
        // A one-shot request, carrying the query as input data, is configured by
        // configureWorkRequest and enqueued without a unique name.
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(PostUserAccountSettingsWorker.class);
        builder.setInputData(inputData);
        CoroutineUtilsKt.configureWorkRequest(builder);
        OneTimeWorkRequest request = builder.build();
        settingsRepository.getWorkManager().enqueue(request);
    }
}
