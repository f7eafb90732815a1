/*
 * Adds or edits a keyword alert and returns to the calling fragment under request code 49752. Edit
 * mode depends only on whether the start intent has extras: startForResult passes hash, keyword,
 * temperature and the instant-email flag, which are copied into the EditKeywordFragment's
 * arguments, while startForNewKeyword passes none. The save and delete buttons read the fragment's
 * fields and start loaders on the fragment with its own callbacks. A logged-out user pressing save
 * is sent to MssuActivity instead. Back, the home button and a tap on the root view set result 5
 * in edit mode and 4 otherwise.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelnono.presentation.mssu.MssuActivity;
import com.preisjaeger.R;

import app.activity.base.ToolbarActivity;
import app.ui.fragment2.EditKeywordFragment;
import app.badge.CoroutineUtilsKt;
import app.di.factory.AppUtils;
import app.exploration.model.JsonPayload;

public class EditKeywordActivity extends ToolbarActivity {
    /**
     * True when the start intent carried extras. It is kept across recreation under
     * state:edit_mode.
     */
    public boolean editMode;

    public Button deleteButton;
    public Button saveButton;

    public static void startForNewKeyword(Fragment fragment) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), EditKeywordActivity.class),
            49752);
    }

    public static void startForResult(Fragment fragment, String keywordHash, String keyword, int temperature,
                                      boolean instantEmail) {
        Intent intent = new Intent(fragment.getContext(), EditKeywordActivity.class);
        intent.putExtra("com.preisjaeger.extra:keyword_hash", keywordHash);
        intent.putExtra("com.preisjaeger.extra:keyword", keyword);
        intent.putExtra("com.preisjaeger.extra:temperature", temperature);
        intent.putExtra("com.preisjaeger.extra:instant_email", instantEmail);
        fragment.startActivityForResult(intent, 49752);
    }

    @Override public int getLayoutResource() {
        return R.layout.activity_edit_keyword;
    }

    public final void updateResultCode() {
        setResult((editMode ? 5 : 4));
    }

    /**
     * This override hides the keyboard before finishing. The root-view tap calls super.finish
     * directly, skipping this method, so it hides the keyboard itself.
     */
    @Override public void finish() {
        CoroutineUtilsKt.hideKeyboard(this);

        super.finish();
    }

    @Override public void onBackPressed() {
        updateResultCode();
        super.onBackPressed();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();

        EditKeywordFragment fragment;
        if (null == savedInstanceState) {
            Bundle args = getIntent().getExtras();
            if (null != args) {
                // Any extras at all count as edit mode, even without the keyword keys. Missing
                // values arrive as null, 0 and false.
                editMode = true;

                String keywordHash = args.getString("com.preisjaeger.extra:keyword_hash");
                String keyword = args.getString("com.preisjaeger.extra:keyword");
                int temperature = args.getInt("com.preisjaeger.extra:temperature");
                boolean instantEmail = args.getBoolean("com.preisjaeger.extra:instant_email");
                fragment = new EditKeywordFragment();
                Bundle fragmentArgs = new Bundle(4);
                // Argument keys start with .arg:, which keeps them apart from the arg: keys of the
                // loader bundles below.
                fragmentArgs.putString(".arg:keyword_hash", keywordHash);
                fragmentArgs.putString(".arg:keyword", keyword);
                fragmentArgs.putInt(".arg:temperature", temperature);
                fragmentArgs.putBoolean(".arg:instant_email", instantEmail);
                fragment.setArguments(fragmentArgs);
            } else {
                editMode = false;
                fragment = new EditKeywordFragment();
            }

            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.content, fragment, "EditKeywordFragment");
            transaction.commit();
        } else {
            fragment = (EditKeywordFragment) fm.findFragmentByTag("EditKeywordFragment");
            // On recreation the fragment is not rebuilt. The lambdas below capture the instance
            // found by this tag.
            editMode = savedInstanceState.getBoolean("state:edit_mode", false);
        }

        // Tapping outside the dialog content leaves the screen as back does, with the same result
        // code.
        findViewById(R.id.root).setOnClickListener(v -> {
            updateResultCode();

            CoroutineUtilsKt.hideKeyboard(this);

            super.finish();
        });

        deleteButton = (Button) findViewById(R.id.edit_keyword_delete);
        saveButton = (Button) findViewById(R.id.edit_keyword_save);

        saveButton.setOnClickListener(v -> {
            if (AppUtils.isLoggedIn(fragment.requireContext())) {
                FragmentActivity activity = fragment.getActivity();
                if (null != activity) {
                    CoroutineUtilsKt.hideKeyboard(activity);
                }
                fragment.refresh2();

                Bundle args = new Bundle(5);
                args.putString("arg:keyword_hash", fragment.keywordHash);
                args.putString("arg:keyword", fragment.keywordInput.getText().toString().trim());
                // The temperature comes from the slider level while the slider is visible, and
                // from the custom value otherwise.
                if (fragment.temperatureSlider.getVisibility() == View.VISIBLE) {
                    args.putInt("arg:temperature", fragment.temperatureLevel);
                } else {
                    args.putInt("arg:temperature", fragment.customTemperature);
                }
                args.putBoolean("arg:instant_email", fragment.instantEmailCheckBox.isChecked());
                args.putSerializable("arg:ocular_context",
                    fragment.getSecondaryDefinition());

                // The first press creates the loader. While a loader with this id exists on the
                // fragment, initLoader reuses it with its first arguments.
                LoaderManager.getInstance(fragment).initLoader(R.id.loader_post_user_keyword, args,
                    fragment.loaderCallbacks);
            } else {
                FragmentActivity activity = fragment.requireActivity();
                // The fragment's primary definition, tagged with the keyword_alert_subscribing
                // action, is passed on to the sign-up screen.
                JsonPayload.Builder definition = fragment.getPrimaryDefinition();
                definition.put("action", "keyword_alert_subscribing");
                MssuActivity.startFromActivity(activity, definition.build());
            }
        });

        // Delete is wired only in edit mode. For a new keyword the button is removed from layout
        // with GONE.
        if (editMode) {
            deleteButton.setOnClickListener(v -> {
                FragmentActivity activity = fragment.getActivity();
                if (null != activity) {
                    CoroutineUtilsKt.hideKeyboard(activity);
                }
                fragment.refresh2();

                Bundle args = new Bundle(1);
                args.putString("arg:keyword_hash", fragment.keywordHash);

                // The bundle carries only the hash, because deletion needs nothing else.
                LoaderManager.getInstance(fragment).initLoader(R.id.loader_delete_keyword, args,
                    fragment.loaderCallbacks);
            });
        } else {
            deleteButton.setVisibility(View.GONE);
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            updateResultCode();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override public void onResume() {
        super.onResume();
        FirebaseAnalytics.getInstance(getBaseContext())
            .setCurrentScreen(this, "keyword_alerts_edition", null);
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onCreate, so the delete button and the result code survive a rotation.
        outState.putBoolean("state:edit_mode", editMode);
    }

    public void setButtonsEnabled(boolean enabled) {
        deleteButton.setEnabled(enabled);
        saveButton.setEnabled(enabled);
    }
}
