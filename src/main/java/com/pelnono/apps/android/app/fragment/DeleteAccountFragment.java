/*
 * Screen for confirming deletion of the user's account. The delete button hides the content and
 * runs DeleteAccountLoader. On success, the empty view switches to the account-deleted state with
 * a button that goes back; on failure, the content returns and a snackbar appears. Screen tracking
 * uses "settings_delete_account3" or "settings_delete_account2", depending on F(). A contact
 * button opens an email to the contact address with debug info, and cancel finishes the activity.
 */
package com.pelnono.apps.android.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelnono.apps.android.app.fragment.base.BundleAsyncTaskFragment;
import com.pelnono.apps.android.data.task.account.DeleteAccountLoader;
import com.pelnono.apps.android.data.task.base.BundleAsyncTaskLoader;
import com.pelnono.apps.android.helper.common.AppHelper;
import com.pelnono.apps.android.util.AnalyticsTracker;
import com.pelnono.apps.android.util.UiUtils;
import app.badge.CoroutineUtilsKt;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.tracking.data.TrackingData;
import com.preisjaeger.R;
import androidx.loader.app.LoaderManager;

public class DeleteAccountFragment extends BundleAsyncTaskFragment implements View.OnClickListener {
    /**
     * Single task id owned here; it is used when registering, creating and handling the delete
     * task.
     */
    private static final int LOADER_DELETE_ACCOUNT = R.id.loader_post_delete_account;

    /**
     * Screen name depends on F(), with the same two names used by c0 and onLoadFinished.
     */
    @Override
    public TrackingData.Builder getTrackingDataBuilder() {
        String screen;

        if (F()) {
            screen = "settings_delete_account3";
        } else {
            screen = "settings_delete_account2";
        }

        TrackingData.Builder builder = new TrackingData.Builder();
        builder.put("screen_name", screen);
        return builder;
    }

    /**
     * The array is built locally with the delete task id at index customCount. Example:
     * customCount 0 yields a one-element array holding only this id.
     */
    @Override
    public int[] getLoaderIds(int customCount) {
        int[] loaderIds = new int[customCount + 1];

        loaderIds[customCount] = LOADER_DELETE_ACCOUNT;

        return loaderIds;
    }

    @Override
    public BundleAsyncTaskLoader createLoader(int id, Bundle args) {
        switch (id) {
            case LOADER_DELETE_ACCOUNT:
                return new DeleteAccountLoader(a(), args);

            default:
                return super.createLoader(id, args);
        }
    }

    /**
     * Result code 1 means the account was deleted. The content stays hidden and the empty view's
     * button routes to the empty_view_button branch of onClick. Any other code brings the content
     * back with an error snackbar.
     */
    @Override
    public void onLoadFinished(int id, BundleAsyncTaskLoader loader, int resultCode, Bundle resultData) {
        switch (id) {
            case LOADER_DELETE_ACCOUNT:
                if (resultCode == 1) {
                    hideContent();

                    emptyView.setType(EmptyView.Type.ACCOUNT_DELETED);
                    emptyView.setButton(R.string.empty_button_delete_account,
                            DeleteAccountFragment.this);

                    AnalyticsTracker.trackScreen(f0(), "settings_delete_account3");
                } else {
                    showContent();

                    CoroutineUtilsKt.showSnackbar(y(), -1, R.string.snackbar_error_delete_account);

                    AnalyticsTracker.trackScreen(f0(), "settings_delete_account2");
                }

                break;

            default:
                super.onLoadFinished(id, loader, resultCode, resultData);
        }
    }

    @Override
    public void onLoaderReset(int id, BundleAsyncTaskLoader loader) {
        switch (id) {
            case LOADER_DELETE_ACCOUNT:
                break;

            default:
                super.onLoaderReset(id, loader);
        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_delete_account, container, false);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);

        // Intro text (title and description)
        ((TextView) view.findViewById(R.id.fragment_delete_account_title))
                .setText(R.string.delete_account_title);

        ((TextView) view.findViewById(R.id.fragment_delete_account_content_1))
                .setText(R.string.delete_account_content_1);

        ((TextView) view.findViewById(R.id.fragment_delete_account_content_2))
                .setText(R.string.delete_account_content_2);

        view.findViewById(R.id.fragment_delete_account_contact_us).setOnClickListener(this);

        view.findViewById(R.id.fragment_delete_account_cancel).setOnClickListener(this);

        Button deleteButton = (Button) view.findViewById(R.id.fragment_delete_account_delete_primary_action);
        deleteButton.setOnClickListener(this);
        deleteButton.setText(R.string.delete_account_delete);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        if (savedInstanceState == null) {
            showContent();
        }

        // When getUserId returns -1, the empty view is set up in the account-deleted state from
        // the start, the same state a successful delete produces.
        if (AppHelper.getUserId(a()) == -1L) {
            emptyView.setType(EmptyView.Type.ACCOUNT_DELETED);
            emptyView.setButton(R.string.empty_button_delete_account, DeleteAccountFragment.this);
        }
    }

    /**
     * Records the screen with the same F()-dependent name as getTrackingDataBuilder.
     */
    @Override
    public void c0() {
        super.c0();

        if (F()) {
            AnalyticsTracker.trackScreen(f0(), "settings_delete_account3");
        } else {
            AnalyticsTracker.trackScreen(f0(), "settings_delete_account2");
        }
    }

    /**
     * One handler for every button on the screen, including the empty view's button wired after
     * deletion.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_delete_account_contact_us:
                // Contact email: the address goes in as a one-element array, the app name as
                // subject and device debug info as body; FLAG_ACTIVITY_NEW_TASK is added before
                // starting.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("plain/text");

                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{
                        d(R.string.preferences_about_contact_email_address)});
                intent.putExtra(Intent.EXTRA_SUBJECT, d(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, UiUtils.getDebugInfo(y(), I()));

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                a(intent);

                break;

            case R.id.fragment_delete_account_cancel:
                y().finish();
                break;

            case R.id.fragment_delete_account_delete_primary_action:
                // Content is hidden while the task runs. initLoader starts it with no arguments,
                // and the outcome arrives in onLoadFinished.
                hideContent();

                LoaderManager.getInstance(DeleteAccountFragment.this)
                        .initLoader(LOADER_DELETE_ACCOUNT, null, loaderCallbacks);

                break;

            // The empty-view button exists only in the account-deleted state. It goes back, and
            // does nothing when no activity is attached.
            case R.id.empty_view_button:
                Activity activity = y();
                if(activity != null) {
                    activity.onBackPressed();
                }
                break;
            default:
                break;
        }
    }
}
