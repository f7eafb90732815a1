/*
 * Shows a screen telling the signed-in user their account must be activated, with the account's
 * name and avatar, an optional explanation and a button that asks for another activation email
 * through a task loader. A resend click starts that loader, and onLoadFinished either switches the
 * screen to its sent state (new message, resend hidden, back shown) or shows an error snackbar.
 * The emailSent flag is saved with the instance state and read back in onViewCreated, so the sent
 * state survives recreation. Loader ids not handled here are passed to the parent
 * LoaderContentFragment.
 */
package app.ui.fragment2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnono.apps.android.tools.AccountUtils;
import com.pelnono.apps.android.widget.EmptyView;

import app.badge.CoroutineUtilsKt;
import app.badge.ErrorDisplay;
import app.content.editor.LoaderContentFragment;
import app.exploration.model.JsonPayload;
import app.task.action.LogoutTask;
import app.task.base.BaseTask;
import app.util.ContentHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import androidx.loader.app.LoaderManager;

public class AccountActivationRequiredFragment extends LoaderContentFragment {

    /**
     * Becomes true once a resend succeeds; it is saved under "state:email_sent" and restored in
     * onViewCreated to redraw the sent state without another request.
     */
    public boolean emailSent = false;

    /**
     * Glide options for the avatar, built in onViewCreated before the avatar load that applies
     * them.
     */
    public RequestOptions imageOptions;

    public TextView activationMessage;
    public Button resendButton;
    public Button backButton;

    /**
     * Puts the explanation string resource id into the arguments; passing 0 makes onViewCreated
     * hide the explanation view.
     */
    public static AccountActivationRequiredFragment newInstance(int stringResId) {
        final Bundle args = new Bundle(1);
        args.putInt("arg:string_res_id", stringResId);

        final AccountActivationRequiredFragment fragment = new AccountActivationRequiredFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        return ContentHelper.createFieldBuilder("screen_name", "activation_required");
    }

    @Override
    public BaseTask createLoader(int id, Bundle args) {
        switch (id) {
            case com.preisjaeger.R.id.loader_post_user_resend:
                return new LogoutTask(getContext(), args);
            default:
                return super.createLoader(id, args);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores whether the empty view is showing and whether the email was already sent, so a
        // recreated fragment can restore both.
        outState.putBoolean("state:is_empty_view_shown", isEmptyStateVisible());
        outState.putBoolean("state:email_sent", emailSent);
    }

    @Override
    public int[] createLoaderIds(int baseSize) {
        final int[] ids = new int[baseSize + 1];
        ids[baseSize] = com.preisjaeger.R.id.loader_post_user_resend;
        return ids;
    }

    @Override
    public void onLoaderStarted(int id) {
        switch (id) {
            case com.preisjaeger.R.id.loader_post_user_resend:
                emptyView.setType(EmptyView.Type.LOADING);
                refresh2();
                break;
            default:
                throw new IllegalArgumentException(ContentHelper.buildWithInt("Unknown loader id: ", id));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.preisjaeger.R.layout.fragment_account_activation_required, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView explanation = view.findViewById(com.preisjaeger.R.id.activation_explanation);
        final Bundle args = getArguments();
        // Without arguments the explanation keeps its layout visibility; with them, a missing or 0
        // resource id hides the view and any other id sets its text and shows it.
        if (args != null) {
            int stringResId = args.getInt("arg:string_res_id", 0);
            final boolean hasExplanation = stringResId != 0;
            if (hasExplanation) {
                explanation.setText(stringResId);
                explanation.setVisibility(View.VISIBLE);
            } else {
                explanation.setVisibility(View.GONE);
            }
        }

        // Error and placeholder use the same user image drawable, and the image is downsampled to
        // fit inside its target before the avatar transformation runs.
        imageOptions = new RequestOptions()
                .error(com.preisjaeger.R.drawable.placeholder_user_image_96dp)
                .placeholder(com.preisjaeger.R.drawable.placeholder_user_image_96dp)
                .downsample(DownsampleStrategy.CENTER_INSIDE)
                .transform(CoroutineUtilsKt.avatarTransformation(getContext()));

        activationMessage = view.findViewById(com.preisjaeger.R.id.activation);
        resendButton = view.findViewById(com.preisjaeger.R.id.resend_activation_email);
        // Each click refreshes the view and then starts the resend loader with no arguments
        // through the shared task callbacks.
        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh2();
                LoaderManager.getInstance(AccountActivationRequiredFragment.this).initLoader(com.preisjaeger.R.id.loader_post_user_resend, null, loaderCallbacks);
            }
        });
        backButton = view.findViewById(com.preisjaeger.R.id.back);
        // Leaves this screen by finishing the host activity.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // On recreation the saved flag replaces the field default; when it is true the sent
        // message, hidden resend button and visible back button are redrawn.
        if (savedInstanceState != null) {
            emailSent = savedInstanceState.getBoolean("state:email_sent", emailSent);
            if (emailSent) {
                activationMessage.setText(com.preisjaeger.R.string.account_activation_required_activation_email_sent);
                resendButton.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
            }
        }

        // If no signed-in account exists, the name and image keep their layout defaults and the
        // rest of the screen still works.
        try {
            // The details array gives the display name at index 0 and the avatar URL at index 1.
            String[] accountDetails = AccountUtils.getAccountDetails(getContext());
            String displayName = accountDetails[0];
            String avatarUrl = accountDetails[1];

            ImageView userImage = view.findViewById(com.preisjaeger.R.id.user_image);
            TextView userName = view.findViewById(com.preisjaeger.R.id.user_name);
            userName.setText(displayName);
            Glide.with(this).load(avatarUrl).apply(imageOptions).into(userImage);
        } catch (AccountUtils.NoAuthAccountFoundException e) {
            // do nothing
        }
    }

    @Override
    public void onLoadFinished(int id, BaseTask task, int status, Bundle resultData) {
        switch (id) {
            case com.preisjaeger.R.id.loader_post_user_resend:
                LogoutTask logoutTask = (LogoutTask) task;
                switch (status) {
                    case 1:
                        // email was sent successfully
                        emailSent = true;

                        showContent();
                        activationMessage.setText(com.preisjaeger.R.string.account_activation_required_activation_email_sent);
                        resendButton.setVisibility(View.GONE);
                        backButton.setVisibility(View.VISIBLE);
                        break;
                    case 0:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 61525:
                    case 61534:
                        // error statuses
                        showContent();
                        ErrorDisplay.showErrorSnackbar(getActivity(), status, resultData, getSecondaryDefinition());
                        break;
                }
                break;
            default:
                super.onLoadFinished(id, task, status, resultData);
        }
    }

    @Override
    public void onLoaderReset(int id, BaseTask task) {
        switch (id) {
            case com.preisjaeger.R.id.loader_post_user_resend:
                // Nothing to do
                break;
            default:
                super.onLoaderReset(id, task);
        }
    }

}
