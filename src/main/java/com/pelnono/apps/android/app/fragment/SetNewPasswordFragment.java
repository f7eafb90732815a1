/*
 * Drives a password-reset form. submit reads both password fields and sets a field error if either
 * is empty; otherwise it switches to the loading view and starts the reset loader with a
 * three-entry bundle of password, confirmation and token. The loader's result comes back through
 * handleLoadFinished. On status 1 it swaps the form for a success panel showing the user's name,
 * type icon and image; on two specific statuses it puts an error back on one field. The token
 * lives in a field that d(Bundle) saves and b(Bundle) restores, so it is set before any submit can
 * send it.
 */
package com.pelnono.apps.android.app.fragment;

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
import com.pelnono.apps.android.app.fragment.base.BundleAsyncTaskFragment;
import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

import internal.deals.app.core.data.api.base.LoaderResult;
import internal.deals.app.core.data.api.loader.PostUserResetLoader;
import internal.deals.app.core.ui.fragment.OkButtonClickListener;
import internal.deals.app.core.util.ErrorHandler;
import internal.deals.app.core.util.UiUtils;
import app.badge.CoroutineUtilsKt;
import internal.deals.app.core.util.image.target.TextViewDrawableTarget;
import internal.deals.app.core.util.image.transform.ColorTintTransformation;
import internal.deals.tracking.screen.ScreenTracking;
import k.a.a.a.a;
import k.b.a.o.p.c.l_2;
import k.b.a.s.g;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

public class SetNewPasswordFragment extends BundleAsyncTaskFragment {

	/**
	 * Reset token sent with each submit, kept across recreation under the state:token key.
	 */
	public String token;

	public View contentForm;
    public ImageView userImage;
	public TextView usernameText;
	public TextView resultText;
	public Button okButton;
	public EditText passwordField;
	public EditText passwordConfirmationField;
	public View successContent;
	public TextInputLayout passwordContainer;
	public TextInputLayout passwordConfirmationContainer;
	/**
	 * Request options built once in b(Bundle) and reused for the user image on success; the
	 * placeholder drawable is passed to both c and b.
	 */
	public g imageOptions;

	@Override
	public ScreenTracking.Params getTrackingParams() {
		return new ScreenTracking.Params();
	}

	/**
	 * Shared entry point for the keyboard action and the reset button. At most one field error is
	 * set per call because an empty password stops before the confirmation is checked, so with
	 * both fields empty only the password container shows an error. Whether the two values match
	 * is decided by the server reply handled in handleLoadFinished.
	 */
	public static void submit(SetNewPasswordFragment setNewPasswordFragment) {
		j.m.d.c activity = setNewPasswordFragment.y();
		// The keyboard is hidden only when a host activity is present.
		if (activity != null) {
			CoroutineUtilsKt.hideKeyboard(activity);
		}

		String password = a.a(setNewPasswordFragment.passwordField);
		String passwordConfirmation = a.a(setNewPasswordFragment.passwordConfirmationField);

		if (TextUtils.isEmpty(password)) {
			setNewPasswordFragment.passwordContainer.setError(setNewPasswordFragment.d(R.string.set_new_password_password_error));
		} else if (TextUtils.isEmpty(passwordConfirmation)) {
			setNewPasswordFragment.passwordConfirmationContainer.setError(setNewPasswordFragment.d(R.string.set_new_password_password_confirmation_error));
		} else {
			setNewPasswordFragment.passwordField.setError(null);
			setNewPasswordFragment.passwordConfirmationField.setError(null);
			// The form is hidden while the request runs, matching what onLoaderStarted does when
			// the loader is started again.
			setNewPasswordFragment.emptyView.setType(EmptyView.Type.LOADING);
			setNewPasswordFragment.hideContent();
			Bundle bundle = new Bundle(3);
			bundle.putString("arg:password", password);
			bundle.putString("arg:password_confirmation", passwordConfirmation);
			bundle.putString("arg:token", setNewPasswordFragment.token);
			// initLoader returns an existing loader with this id rather than creating a new one,
			// so this bundle only reaches the loader when it is first created.
			LoaderManager.getInstance(setNewPasswordFragment).initLoader(R.id.loader_post_user_reset_execute, bundle, setNewPasswordFragment.loaderCallbacks);
		}
	}

	@Override
	public void b(Bundle bundle) {
		super.b(bundle);
		// the reset token comes from the arguments on first start, from the saved state afterwards
		token = bundle == null ? k_3.getString("arg:token") : bundle.getString("state:token");

		imageOptions = new g()
				.a(UiUtils.userImageTransformation(a()))
				.a(l_2.d)
				.c(R.drawable.placeholder_user_image_96dp)
				.b(R.drawable.placeholder_user_image_96dp);
	}

	@Override
	public void d(Bundle bundle) {
		// Saves whether the empty view is shown and the token; b(Bundle) reads the token back from
		// state:token.
		bundle.putBoolean("state:is_empty_view_shown", F());
		bundle.putString("state:token", token);
	}

	@Override
	public int[] getLoaderIds(int i) {
		// The array is one longer than the count passed in and this fragment's loader takes the
		// last slot, e.g. i = 2 gives length 3 with the reset id at index 2.
		int[] ids = new int[i + 1];
		ids[i] = R.id.loader_post_user_reset_execute;
		return ids;
	}

	@Override
	public void onLoaderStarted(int i) {
		if (i == R.id.loader_post_user_reset_execute) {
			emptyView.setType(EmptyView.Type.LOADING);
			hideContent();
		} else {
			// Only the reset loader belongs to this fragment, so any other id is rejected.
			throw new IllegalArgumentException(a.b("Unknown loader id: ", i));
		}
	}

	@Override
	public LoaderResult createLoader(int i, Bundle args) {
		if (i == R.id.loader_post_user_reset_execute) {
			// The args are the bundle built in submit, carrying password, confirmation and token.
			return new PostUserResetLoader(a(), args);
		}
		super.createLoader(i, args);
		throw null;
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_set_new_password, container, false);
	}

	@Override
	public void a(View view, Bundle savedInstanceState) {
		super.a(view, savedInstanceState);

		userImage = (ImageView) view.findViewById(R.id.set_new_password_user_image);
		usernameText = (TextView) view.findViewById(R.id.set_new_password_username);
		resultText = (TextView) view.findViewById(R.id.set_new_password_result);
		okButton = (Button) view.findViewById(R.id.set_new_password_ok_button);
		contentForm = view.findViewById(R.id.content_form);
		successContent = view.findViewById(R.id.content_success);
		passwordContainer = (TextInputLayout) view.findViewById(R.id.set_new_password_password_container);
		passwordField = (EditText) view.findViewById(R.id.set_new_password_password);
		passwordConfirmationContainer = (TextInputLayout) view.findViewById(R.id.set_new_password_password_confirmation_container);
		passwordConfirmationField = (EditText) view.findViewById(R.id.set_new_password_password_confirmation);
		// The reset button is held only locally; it and the editor action on the confirmation
		// field are the two paths into submit.
		Button resetPassword = (Button) view.findViewById(R.id.set_new_password_reset_password);

		passwordConfirmationField.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				submit(SetNewPasswordFragment.this);
				// Returning true consumes every editor action, so any action key on the
				// confirmation field submits.
				return true;
			}

		});

		resetPassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				submit(SetNewPasswordFragment.this);
			}

		});

	}

	@Override
	public void handleLoadFinished(int loaderId, LoaderResult data, int responseStatus, Bundle responseData) {
		if (loaderId == R.id.loader_post_user_reset_execute) {
			PostUserResetLoader loader = (PostUserResetLoader) data;
			switch (responseStatus) {
				// Success: the reply bundle carries username, image path and user type icon URL
				// under arg: keys.
				case 1:
					String username = responseData.getString("arg:username");
					String imagePath = responseData.getString("arg:image_path");
					String userTypeIconUrl = responseData.getString("arg:user_type_icon_url");

					showContent();
					successContent.setVisibility(View.VISIBLE);
					// The success panel replaces the form, and the host, cast to
					// SetNewPasswordActivity, is marked as having changed the password; any other
					// host type throws ClassCastException.
					contentForm.setVisibility(View.GONE);
					((SetNewPasswordActivity) y()).setPasswordChanged(true);

					Context context = g0();
					Resources resources = context.getResources();

					usernameText.setText(username);
					// With an icon URL the icon is tinted to the username text color and drawn on
					// the username TextView at iconSize square; without one, any compound
					// drawables left on the view are cleared.
					if (!TextUtils.isEmpty(userTypeIconUrl)) {
						int iconSize = context.getResources().getDimensionPixelSize(R.dimen.set_new_password_user_type_icon_size);
						k.b.a.c.b(a())
								.a(this)
								.a(userTypeIconUrl)
								.a_5(new g().a(new ColorTintTransformation(context, R.color.set_new_password_username_text), true))
								.a(new TextViewDrawableTarget(usernameText, iconSize, iconSize));
					} else {
						usernameText.setCompoundDrawablesRelative(null, null, null, null);
					}
					usernameText.setVisibility(View.VISIBLE);

					k.b.a.c.b(a())
							.a(this)
							.a(imagePath)
							.a_5(imageOptions)
							.a(userImage);
					userImage.setVisibility(View.VISIBLE);

					resultText.setText(resources.getString(R.string.set_new_password_success));
					okButton.setText(resources.getString(R.string.set_new_password_ok));
					// The OK button gets an OkButtonClickListener bound to this fragment for the
					// success state.
					okButton.setOnClickListener(new OkButtonClickListener(this));
					break;
				case 61470:
					// the password was rejected
					showContent();
					passwordContainer.setError(d(R.string.set_new_password_password_password_is_invalid));
					break;
				case 61540:
					// password and confirmation differ
					showContent();
					passwordConfirmationContainer.setError(d(R.string.set_new_password_password_passwords_do_not_match));
					break;
				default:
					// Every other status goes to ErrorHandler; this branch does not call
					// showContent itself.
					ErrorHandler.handleError(this, responseStatus, responseData, false);
					break;
			}
			return;
		}
		super.handleLoadFinished(loaderId, data, responseStatus, responseData);
		throw null;
	}

	@Override
	public void handleLoaderReset(int loaderId, LoaderResult data) {
		if (loaderId == R.id.loader_post_user_reset_execute) {
			
		} else {
			super.handleLoaderReset(loaderId, data);
			throw null;
		}
	}

}
