/*
 * Shows the outcome of activating an account identified by a hash code. On first creation the
 * fragment reads the hash from its arguments and starts one loader that runs UserByHashTask with
 * it. While it loads, refresh2 shows the loading view and switches the host's background off. On
 * state 1 it fills in the username, an optional user-type icon, the avatar and a success text, and
 * turns the button into one that finishes. Any other state is handed to ErrorDisplay. The hash is
 * kept in the instance state so a recreated fragment still has it.
 */
package app.ui.fragment2;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnono.apps.android.app.activity.AccountActivationActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

import app.content.editor.LoaderContentFragment;
import app.image.target.TextViewDrawableTarget;
import app.badge.CoroutineUtilsKt;
import app.badge.ErrorDisplay;
import app.thread.image.transform.ColorFilterTransformation;
import app.task.action.UserByHashTask;
import app.task.base.BaseTask;
import app.exploration.model.JsonPayload;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import androidx.loader.app.LoaderManager;

public class AccountActivationFragment extends LoaderContentFragment {
    public ImageView userImage;

    public TextView usernameText;

    public TextView resultText;

    public Button activateButton;

    /**
     * The account hash. It comes from the "arg:hash_code" argument on first creation and from
     * "state:hash_code" after recreation, and it is forwarded to the loader under the argument
     * key.
     */
    public String hashCode;
    /**
     * Built once in onCreate and reused for the avatar load in onLoadFinished, so every load gets
     * the same transformation and placeholder.
     */
    public RequestOptions requestOptions;

    @Override
    public int[] createLoaderIds(int baseCount) {
        // The slots before baseCount are left for the inherited loader ids
        final int[] loaderIds = new int[baseCount + 1];
        // Only the slot after the inherited ids is filled. For example, baseCount 2 gives a
        // length-3 array with this loader at index 2.
        loaderIds[baseCount] = R.id.loader_post_user_activate;
        return loaderIds;
    }

    @Override
    public void onLoaderStarted(int loaderId) {
        switch (loaderId) {
            case R.id.loader_post_user_activate:
                // The loading view is set before refresh2 runs, so the screen never shows stale
                // content while the task is pending.
                emptyView.setType(EmptyView.Type.LOADING);
                refresh2();
                break;
            default:
                throw new IllegalArgumentException("Unknown loader id: " + loaderId);
        }
    }

    @Override
    public void showContent() {
        super.showContent();

        ((AccountActivationActivity) getActivity()).setBackgroundActive(true);
    }

    @Override
    public void refresh2() {
        super.refresh2();

        ((AccountActivationActivity) getActivity()).setBackgroundActive(false);
    }

    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        final JsonPayload.Builder builder = new JsonPayload.Builder();
        builder.put("screen_name", "activation_validated");
        return builder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_activation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        userImage = (ImageView) view.findViewById(R.id.account_activation_user_image);
        usernameText = (TextView) view.findViewById(R.id.account_activation_username);
        resultText = (TextView) view.findViewById(R.id.account_activation_result);
        activateButton = (Button) view.findViewById(R.id.account_activation_button);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A saved state takes precedence over the arguments, because the arguments are only read
        // when there is nothing to restore.
        if (savedInstanceState == null) {
            hashCode = getArguments().getString("arg:hash_code");
        } else {
            hashCode = savedInstanceState.getString("state:hash_code");
        }

        requestOptions = new RequestOptions()
                .transform(CoroutineUtilsKt.avatarTransformation(getContext()))
                .downsample(DownsampleStrategy.CENTER_INSIDE)
                .error(R.drawable.placeholder_user_image_96dp)
                .placeholder(R.drawable.placeholder_user_image_96dp);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState == null) {
            // refresh2 runs before the loader starts, so the host background is already off when
            // the task begins.
            refresh2();

            final Bundle bundle = new Bundle(1);
            bundle.putString("arg:hash_code", hashCode);
            // This runs only when there is no saved state, so a recreated fragment does not call
            // initLoader here.
            LoaderManager.getInstance(this).initLoader(R.id.loader_post_user_activate, bundle, loaderCallbacks);
        }
    }

    @Override
    public BaseTask createLoader(int id, Bundle bundle) {
        switch (id) {
            case R.id.loader_post_user_activate:
                // The task receives the bundle built in onActivityCreated, which carries the hash
                // under "arg:hash_code".
                return new UserByHashTask(getContext(), bundle);
            default:
                super.createLoader(id, bundle);
                throw null;
        }
    }

    @Override
    public void onLoadFinished(int loaderId, BaseTask loader, int state, Bundle bundle) {
        switch (loaderId) {
            case R.id.loader_post_user_activate:
                final UserByHashTask task = (UserByHashTask) loader;
                switch (state) {
                    // State 1 is the only success branch. The result bundle supplies the username,
                    // avatar path and optional icon URL.
                    case 1:
                        final String username = bundle.getString("arg:username");
                        final String imagePath = bundle.getString("arg:image_path");
                        final String userTypeIconUrl = bundle.getString("arg:user_type_icon_url");

                        showContent();

                        final Context context = requireContext();
                        final Resources resources = context.getResources();

                        usernameText.setText(username);

                        // With no icon URL the compound drawables are cleared, so the username
                        // never keeps an icon left over from an earlier result.
                        if (!TextUtils.isEmpty(userTypeIconUrl)) {
                            // One dimension is used for both width and height, so the icon is
                            // drawn square beside the name.
                            final int iconSize = context.getResources().getDimensionPixelSize(R.dimen.account_activation_user_type_icon_size);

                            Glide.with(this)
                                    .load(userTypeIconUrl)
                                    .apply(new RequestOptions().transform(new ColorFilterTransformation(
                                            context, R.color.account_activation_username_text)))
                                    .into(new TextViewDrawableTarget(usernameText, iconSize, iconSize));
                        } else {
                            usernameText.setCompoundDrawablesRelative(null, null, null, null);
                        }

                        usernameText.setVisibility(View.VISIBLE);

                        Glide.with(this)
                                .load(imagePath)
                                .apply(requestOptions)
                                .into(userImage);
                        userImage.setVisibility(View.VISIBLE);

                        resultText.setText(resources.getString(R.string.account_activation_activation_success));

                        activateButton.setText(resources.getString(R.string.account_activation_ok));
                        // After success the same button changes its label to OK and finishes
                        // through FinishOnClickListener.
                        activateButton.setOnClickListener(new FinishOnClickListener(this));
                        break;
                    default:
                        // Every state other than 1 goes to ErrorDisplay together with the result
                        // bundle.
                        ErrorDisplay.showErrorOnHost(this, state, bundle, false);
                        break;
                }
                break;
            default:
                super.onLoadFinished(loaderId, loader, state, bundle);
                throw null;
        }
    }

    @Override
    public void onLoaderReset(int loaderId, BaseTask loader) {
        switch (loaderId) {
            case R.id.loader_post_user_activate:
                // This loader's reset needs no cleanup because the fragment keeps no reference to
                // its data.
                break;
            default:
                super.onLoaderReset(loaderId, loader);
                throw null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The hash is stored under the key that onCreate reads back on recreation.
        outState.putBoolean("state:is_empty_view_shown", isEmptyStateVisible());
        outState.putString("state:hash_code", hashCode);
    }
}
