/*
 * Lets a user who arrived with a reset token choose a new password. submit checks both fields and
 * starts a task loader with the password, its confirmation and the token. onLoadFinished then
 * either replaces the form with a success view showing the user's name, type icon and avatar, or
 * puts a field-specific or general error on the screen. The token comes from the arguments on
 * first creation and from saved state afterwards. Once the reset succeeds, the OK button finishes
 * the host activity.
 */
package app.ui.fragment2;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.pelnono.apps.android.app.activity.SetNewPasswordActivity;
import com.pelnono.apps.android.widget.EmptyView;

import app.badge.CoroutineUtilsKt;
import app.badge.ErrorDisplay;
import app.content.editor.LoaderContentFragment;
import app.exploration.model.JsonPayload;
import app.image.target.TextViewDrawableTarget;
import app.task.action.PasswordChangeTask;
import app.task.base.BaseTask;
import app.thread.image.transform.ColorFilterTransformation;
import app.util.ContentHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;

public class SetNewPasswordFragment extends LoaderContentFragment {

    /**
     * Reset token: set in onCreate, saved in onSaveInstanceState and sent with each submit.
     */
    public String token;

    public ImageView userImage;
    public TextView usernameText;
    public TextView resultText;
    public Button okButton;

    public EditText passwordField;
    public EditText passwordConfirmationField;
    public TextInputLayout passwordLayout;
    public TextInputLayout passwordConfirmationLayout;
    public View contentForm;
    public View successContent;

    /**
     * Glide options for the avatar that is shown after a successful reset.
     */
    public RequestOptions imageOptions;

    /**
     * Shared by the reset button and the confirmation field's editor action; the keyboard is
     * hidden only while an activity is attached.
     */
    public static void submit(SetNewPasswordFragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            CoroutineUtilsKt.hideKeyboard(activity);
        }

        final String password = ContentHelper.getTrimmedText(fragment.passwordField);
        final String passwordConfirmation = ContentHelper.getTrimmedText(fragment.passwordConfirmationField);
        // Only the first failing check shows an error: with both fields empty only the password
        // layout gets a message, and with just the confirmation empty only the confirmation layout
        // does.
        if (TextUtils.isEmpty(password)) {
            fragment.passwordLayout.setError(fragment.getString(com.preisjaeger.R.string.set_new_password_password_error));
        } else if (TextUtils.isEmpty(passwordConfirmation)) {
            fragment.passwordConfirmationLayout.setError(fragment.getString(com.preisjaeger.R.string.set_new_password_password_confirmation_error));
        } else {
            // Valid input clears the errors on both edit texts and switches the empty view to
            // loading before the reset loader starts.
            fragment.passwordField.setError(null);
            fragment.passwordConfirmationField.setError(null);
            fragment.emptyView.setType(EmptyView.Type.LOADING);
            fragment.refresh2();

            // The loader args hold the password, its confirmation and the token read in onCreate.
            final Bundle args = new Bundle(3);
            args.putString("arg:password", password);
            args.putString("arg:password_confirmation", passwordConfirmation);
            args.putString("arg:token", fragment.token);

            LoaderManager.getInstance(fragment).initLoader(com.preisjaeger.R.id.loader_post_user_reset_execute, args, fragment.loaderCallbacks);
        }
    }

    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        return new JsonPayload.Builder();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            Bundle args = getArguments();
            token = args.getString("arg:token");
        } else {
            token = savedInstanceState.getString("state:token");
        }

        // avatar image options
        imageOptions = new RequestOptions()
                .transform(CoroutineUtilsKt.avatarTransformation(getContext()))
                .downsample(DownsampleStrategy.CENTER_INSIDE)
                .error(com.preisjaeger.R.drawable.placeholder_user_image_96dp)
                .placeholder(com.preisjaeger.R.drawable.placeholder_user_image_96dp);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("state:is_empty_view_shown", isEmptyStateVisible());
        outState.putString("state:token", token);
    }

    @Override
    public int[] createLoaderIds(int baseSize) {
        final int[] ids = new int[baseSize + 1];
        ids[baseSize] = com.preisjaeger.R.id.loader_post_user_reset_execute;
        return ids;
    }

    @Override
    public void onLoaderStarted(int id) {
        switch (id) {
            case com.preisjaeger.R.id.loader_post_user_reset_execute:
                emptyView.setType(EmptyView.Type.LOADING);
                refresh2();
                break;
            default:
                throw new IllegalArgumentException(ContentHelper.buildWithInt("Unknown loader id: ", id));
        }
    }

    @Override
    public BaseTask createLoader(int id, Bundle args) {
        switch (id) {
            case com.preisjaeger.R.id.loader_post_user_reset_execute:
                return new PasswordChangeTask(getContext(), args);
            default:
                return super.createLoader(id, args);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.preisjaeger.R.layout.fragment_set_new_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userImage = view.findViewById(com.preisjaeger.R.id.set_new_password_user_image);
        usernameText = view.findViewById(com.preisjaeger.R.id.set_new_password_username);
        resultText = view.findViewById(com.preisjaeger.R.id.set_new_password_result);
        okButton = view.findViewById(com.preisjaeger.R.id.set_new_password_ok_button);

        contentForm = view.findViewById(com.preisjaeger.R.id.content_form);
        successContent = view.findViewById(com.preisjaeger.R.id.content_success);
        passwordLayout = view.findViewById(com.preisjaeger.R.id.set_new_password_password_container);
        passwordField = view.findViewById(com.preisjaeger.R.id.set_new_password_password);
        passwordConfirmationLayout = view.findViewById(com.preisjaeger.R.id.set_new_password_password_confirmation_container);
        passwordConfirmationField = view.findViewById(com.preisjaeger.R.id.set_new_password_password_confirmation);

        Button resetPasswordButton = view.findViewById(com.preisjaeger.R.id.set_new_password_reset_password);

        passwordConfirmationField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                submit(SetNewPasswordFragment.this);
                return true;
            }
        });

        resetPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(SetNewPasswordFragment.this);
            }
        });
    }

    @Override
    public void onLoadFinished(int id, BaseTask task, int status, Bundle resultData) {
        switch (id) {
            case com.preisjaeger.R.id.loader_post_user_reset_execute:
                PasswordChangeTask passwordChangeTask = (PasswordChangeTask) task;
                switch (status) {
                    case 1:
                        // On success, the result data carries the username, the avatar path and an
                        // optional user type icon URL.
                        String username = resultData.getString("arg:username");
                        String avatarUrl = resultData.getString("arg:image_path");
                        String userTypeIconUrl = resultData.getString("arg:user_type_icon_url");

                        showContent();

                        // The success panel replaces the form rather than appearing beside it.
                        successContent.setVisibility(View.VISIBLE);
                        contentForm.setVisibility(View.GONE);

                        SetNewPasswordActivity activity = (SetNewPasswordActivity) getActivity();
                        // Switches the host activity to its active background. The cast assumes this
                        // fragment is only hosted by SetNewPasswordActivity.
                        activity.setBackgroundActive(true);

                        Context context = requireContext();
                        Resources resources = context.getResources();
                        usernameText.setText(username);

                        // A non-empty icon URL is tinted with the username text color and drawn
                        // into the username view at a square size taken from the dimension
                        // resource; otherwise any compound drawables are cleared.
                        if (!TextUtils.isEmpty(userTypeIconUrl)) {
                            int userTypeIconSize = context.getResources().getDimensionPixelSize(com.preisjaeger.R.dimen.set_new_password_user_type_icon_size);
                            Glide.with(this)
                                    .load(userTypeIconUrl)
                                    .apply(
                                            new RequestOptions()
                                                    .transform(
                                                            new ColorFilterTransformation(
                                                                    context,
                                                                    com.preisjaeger.R.color.set_new_password_username_text
                                                            )
                                                    )
                                    )
                                    .into(new TextViewDrawableTarget(usernameText, userTypeIconSize, userTypeIconSize));
                        } else {
                            usernameText.setCompoundDrawablesRelative(null, null, null, null);
                        }

                        usernameText.setVisibility(View.VISIBLE);
                        // The avatar loads with the placeholder and transformation options built
                        // in onCreate.
                        Glide.with(this).load(avatarUrl).apply(imageOptions).into(userImage);
                        userImage.setVisibility(View.VISIBLE);
                        resultText.setText(resources.getString(com.preisjaeger.R.string.set_new_password_success));
                        okButton.setText(resources.getString(com.preisjaeger.R.string.set_new_password_ok));
                        // From here on the OK button finishes the host activity.
                        okButton.setOnClickListener(new FinishActivityClickListener(this));
                        break;
                    // Status 61470 puts the invalid-password message on the password layout and
                    // 61540 puts the mismatch message on the confirmation layout, each after the
                    // form is shown again.
                    case 61470:
                        showContent();
                        passwordLayout.setError(getString(com.preisjaeger.R.string.set_new_password_password_password_is_invalid));
                        break;
                    case 61540:
                        showContent();
                        passwordConfirmationLayout.setError(getString(com.preisjaeger.R.string.set_new_password_password_passwords_do_not_match));
                        break;
                    default: {
                        ErrorDisplay.showErrorOnFragment(this, status, resultData, getSecondaryDefinition());
                    }
                }
                break;
            default:
                super.onLoadFinished(id, task, status, resultData);
        }
    }

    @Override
    public void onLoaderReset(int id, BaseTask task) {
        switch (id) {
            case com.preisjaeger.R.id.loader_post_user_reset_execute:
                // Nothing to do
                break;
            default:
                super.onLoaderReset(id, task);
        }
    }

}
