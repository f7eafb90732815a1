/*
 * Lets the signed-in user change either the account email (edit type 57344) or the password
 * (57345), taken from "arg:edit_type". onViewCreated sets up the labels, input types and icons for
 * the chosen mode, and both inputs use this fragment as their TextWatcher. Each edit invalidates
 * the options menu, so the validate item is enabled only while both trimmed fields are non-blank.
 * On validate, the entries must match, and a password must have at least 6 characters. The
 * fragment then shows a loading state and starts a ProfileUpdateTask, and its result either closes
 * the activity or shows an error snackbar.
 */
package app.ui.fragment2;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;

import app.badge.AnalyticsLogger;
import app.badge.CoroutineUtilsKt;
import app.badge.ErrorDisplay;
import app.di.factory.AppUtils;
import app.exploration.model.JsonPayload;
import app.task.action.ProfileUpdateTask;
import app.task.base.BaseTask;
import app.android.client.core.application.EmptyStateView;
import app.content.editor.LoaderContentFragment;
import app.util.ContentHelper;

import com.pelnono.apps.android.tools.AccountUtils;
import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

public class EditAccountInfoFragment extends LoaderContentFragment implements TextWatcher, EmptyStateView {

    /**
     * This is null until onCreateOptionsMenu inflates the menu, and it stays unset when the empty
     * state is visible, which is why onPrepareOptionsMenu checks it.
     */
    public MenuItem validateItem;
    /**
     * 57344 selects email mode and 57345 selects password mode. onViewCreated finishes the
     * activity for any other value.
     */
    public int       editType;
    public EditText  confirmInput;
    public EditText  newValueInput;

    @Override
    public boolean isEmptyStateVisible() {

        // A visible empty view (for example, the LOADING type set on validate) counts as the empty
        // state, and it suppresses the options menu.
        return (emptyView != null && emptyView.getVisibility() == View.VISIBLE);
    }

    @Override
    public JsonPayload.Builder getPrimaryDefinition() {

        JsonPayload.Builder builder = new JsonPayload.Builder();

        // Any edit type other than 57344, including unknown ones, is reported as
        // "settings_password".
        builder.put("screen_name",
                editType == 57344 ? "settings_email" : "settings_password");

        return builder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_edit_user_account_info, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Bundle.getInt returns 0 when the key is absent, and 0 matches neither mode.
        editType = args.getInt("arg:edit_type");
        setHasOptionsMenu(true);
    }

    @Override
    public void onStart() {
        
        super.onStart();

        switch (editType) {
            case 57344: {

                // These screen names match the ones built in getPrimaryDefinition, and an unknown
                // edit type logs no screen.
                AnalyticsLogger.setCurrentScreen2(requireActivity(), "settings_email");
                break;
            }
            case 57345: {

                AnalyticsLogger.setCurrentScreen2(requireActivity(), "settings_password");
                break;
            }
            default: {

                break;
            }
        }
    }

    @Override
    public int[] createLoaderIds(int initialCapacity) {

        // One slot is added after the inherited ones, for the profile update loader.
        int[] loaderIds = new int[initialCapacity + 1];

        loaderIds[initialCapacity + 0] = R.id.loader_post_user_update;
        return loaderIds;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        Activity     activity     = getActivity();
        // The activity's base context is used for the account lookup and for loading and tinting
        // the drawables below.
        Context      appContext   = activity.getBaseContext();
        TextView     currentValue = null;
        TextView     fieldName;
        Drawable     drawable;

        try {

            if (57344 == editType) {

                currentValue = view.findViewById(R.id.edit_account_info_current_email_address);
                // The element at index 4 of the account details is shown as the current email
                // address. If no account is found, the catch below finishes the activity.
                currentValue.setText(AccountUtils.getAccountDetails(appContext)[4]);
                currentValue.setVisibility(View.VISIBLE);
                view.findViewById(R.id.edit_account_info_divider_1)
                    .setVisibility(View.VISIBLE);
            }
            else {

                // An unknown edit type finishes the activity, but setup still continues below in
                // the password layout.
                if (57345 != editType) {

                    activity.finish();
                }

                currentValue = null;
            }
        }
        catch (AccountUtils.NoAuthAccountFoundException e) {

            // Finishing does not stop this method, so the field setup below still runs after the
            // account lookup fails.
            activity.finish();
        }

        fieldName = view.findViewById(R.id.edit_account_info_additional_info);
        newValueInput = view.findViewById(R.id.edit_account_info_new_value);        
        newValueInput.addTextChangedListener(this);
        confirmInput = view.findViewById(R.id.edit_account_info_confirm_new_value);
        confirmInput.addTextChangedListener(this);
        
        if (57344 == editType) {

            activity.setTitle(R.string.activity_title_edit_user_email);
            fieldName.setText(R.string.edit_user_profile_additional_info_email_address);
            newValueInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            newValueInput.setHint(R.string.edit_user_profile_new_email_address_hint);
            confirmInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            confirmInput.setHint(R.string.edit_user_profile_confirm_new_email_address_hint);

            //noinspection deprecation
            if (null != (drawable = CoroutineUtilsKt.loadDrawable(appContext, R.drawable.ic_envelope_24dp))) {

                // One tinted drawable instance is set on all three views.
                CoroutineUtilsKt.tintDrawable(appContext, drawable, R.color.edit_account_info_item_icon, false);
                currentValue.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                newValueInput.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                confirmInput.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
        }
        else {

            activity.setTitle(R.string.activity_title_edit_user_password);
            fieldName.setText(R.string.edit_user_profile_additional_info_password);
            newValueInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            newValueInput.setHint(R.string.edit_user_profile_new_password_hint);
            confirmInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            confirmInput.setHint(R.string.edit_user_profile_confirm_new_password_hint);

            //noinspection deprecation
            if (null != (drawable = CoroutineUtilsKt.loadDrawable(appContext, R.drawable.ic_lock_24dp))) {

                CoroutineUtilsKt.tintDrawable(appContext, drawable, R.color.edit_account_info_item_icon, false);
                // Password mode has no current-value view, so only the two inputs get the lock
                // icon.
                newValueInput.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                confirmInput.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {

        // The menu is not inflated while the empty state shows, so validateItem keeps its previous
        // value.
        if (isEmptyStateVisible()) { return; }

        menuInflater.inflate(R.menu.fragment_edit_user_account_info, menu);
        validateItem = menu.findItem(R.id.menu_validate);

        Context  appContext = getContext();
        Drawable drawable   = CoroutineUtilsKt.loadDrawable(appContext, R.drawable.ic_validate_white_24dp);

        if (drawable != null) {

            CoroutineUtilsKt.tintDrawable(appContext, drawable, R.color.bg_validation_icon, true);
        }

        // If the drawable failed to load, the icon is set to null.
        validateItem.setIcon(drawable);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        if (validateItem != null) {

            // A missing input counts as blank, so the item stays disabled until both views exist
            // and hold text.
            String newValue = newValueInput != null ? ContentHelper.getTrimmedText(newValueInput) :
                null;
            String confirm = confirmInput != null ? ContentHelper.getTrimmedText(confirmInput) :
                    null;
            boolean canValidate = !AppUtils.isBlankText(newValue) &&
                    !AppUtils.isBlankText(confirm);
            
            validateItem.setEnabled(canValidate);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Other items return false, so another handler can process them.
        if (id != R.id.menu_validate) { return false; }

        CoroutineUtilsKt.hideKeyboard(getActivity());

        String newValue = ContentHelper.getTrimmedText(newValueInput);
        String confirm = ContentHelper.getTrimmedText(confirmInput);
        // TextUtils.equals treats two nulls as equal and a null and a string as different.
        boolean valuesMatch = TextUtils.equals(newValue, confirm);
        boolean isPasswordContract;

        // Only password mode checks length. For example, "abc12" (5 characters) is rejected and
        // "abc123" passes, while email mode only needs the two entries to match.
        if (editType == 57345) {

            isPasswordContract = newValue != null &&
                    newValue.length() >= 6;
        }
        else {

            isPasswordContract = true;
        }

        if (valuesMatch && isPasswordContract) {

            // The loading state is shown before the request starts, and onLoadFinished calls
            // showContent to leave it.
            emptyView.setType(EmptyView.Type.LOADING);
            refresh2();

            Bundle args;

            switch (editType) {
                case 57344: {

                    args = new Bundle(2);
                    // Email mode sends only the new address, and password mode sends both the
                    // password and its confirmation under separate keys.
                    args.putInt("arg:action", 41106);
                    args.putString("arg:email_address", newValue);
                    break;
                }
                case 57345: {

                    args = new Bundle(3);
                    args.putInt("arg:action", 41105);
                    args.putString("arg:password", newValue);
                    args.putString("arg:password_confirmation", confirm);
                    break;
                }
                default: {

                    // Throws after refresh2 has already shown the loading state, so an unknown edit type leaves
                    // the loading state showing.
                    throw new IllegalArgumentException("Unsupported edit type!");
                }
            }

            LoaderManager loaderManager = LoaderManager.getInstance(this);

            // If a loader with this id already exists, nothing is started, so a repeated tap sends
            // no second request while that loader is kept.
            if (loaderManager.getLoader(R.id.loader_post_user_update) == null) {

                loaderManager.initLoader(R.id.loader_post_user_update, args, loaderCallbacks);
            }
        }
        else if (!valuesMatch) {

            // Display an error if the values do not match
            CoroutineUtilsKt.showSnackbar(getActivity(), 0, editType ==
                    57344 ?
                    R.string.snackbar_error_emails_do_not_match :
                    R.string.snackbar_error_passwords_do_not_match);
        }
        else {

            // Display an error if the password contains less than 6 characters
            CoroutineUtilsKt.showSnackbar(getActivity(), 0, R.string.snackbar_error_passwords_too_short);
        }
    
        // The validate item is always consumed, even when a snackbar reports a mismatch or a short
        // password.
        return true;
    }

    // LoaderContentFragment

    @Override
    public BaseTask createLoader(int id, final Bundle args) {

        if (id == R.id.loader_post_user_update) {

            // Only the profile update id builds a ProfileUpdateTask, and other ids go to the
            // superclass.
            return new ProfileUpdateTask(getContext(), args);
        }

        return super.createLoader(id, args);
    }

    @Override
    public void onLoadFinished(int id, BaseTask loader, int action, Bundle result) {

        if (id != R.id.loader_post_user_update) {

            super.onLoadFinished(id, loader, action, result);
            return;
        }

        ProfileUpdateTask profileUpdateLoader = (ProfileUpdateTask) loader;

        // The loading state is cleared before branching, so both outcomes leave the form visible.
        showContent();

        switch (action) {
            case 1: {

                // Action 1 closes the screen, and any other code keeps the form and shows a
                // snackbar built from the action and the result bundle.
                getActivity().finish();
                break;
            }
            default: {

                showContent();
                ErrorDisplay.showErrorSnackbar(getActivity(), action, result, getSecondaryDefinition());

                break;
            }
        }
    }

    @Override
    public void onLoaderReset(int id, BaseTask loader) {

        // A reset of the profile update loader needs no cleanup here, and other ids are passed up.
        if (id != R.id.loader_post_user_update) { super.onLoaderReset(id, loader); }
    }

    // TextWatcher

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable s) {

        // Each edit in either field re-runs onPrepareOptionsMenu, which keeps the validate item's
        // enabled state in step with the input.
        getActivity().invalidateOptionsMenu();
    }
}
