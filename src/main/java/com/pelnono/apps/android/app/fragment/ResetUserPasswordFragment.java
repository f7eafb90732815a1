/*
 * Password-reset form built on the single-field form base class. It binds the layout's container,
 * text field and submit button into the base's fields, and names the loader id and error message
 * the base asks for. getLoaderId and createLoader both use loader_post_user_reset, so a loader
 * under that id is a ResetPasswordLoader. handleLoadFinished shows the email-sent state on code 1
 * and otherwise returns to the form with ErrorHandler.
 */
package com.pelnono.apps.android.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.pelnono.apps.android.app.fragment.base.SingleFieldFormFragment;
import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

import shared.common.core.util.ParamsHelper;
import shared.mobile.app.core.data.loader.base.LoaderResult;
import shared.mobile.app.core.data.loader.task.ResetPasswordLoader;
import shared.mobile.app.core.util.ErrorHandler;
import shared.mobile.tracking.model.TrackingData;

public class ResetUserPasswordFragment extends SingleFieldFormFragment
{
	@Override
	public TrackingData.Params getTrackingParams()
	{
		return ParamsHelper.paramsOf("screen_name", "reset_password");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.fragment_reset_user_password, container, false);
		return v;
	}

	@Override
	public LoaderResult createLoader(int id, Bundle args)
	{
		switch (id)
		{
			case R.id.loader_post_user_reset:

				return new ResetPasswordLoader(requireContext(), args);
		}

		// Other ids fall back to the superclass's loaders.
		return super.createLoader(id, args);
	}

	@Override
	public int getErrorMessageId()
	{
		// Returned to the base class as its error message resource.
		return R.string.reset_user_password_error;
	}

	@Override
	public int getLoaderId()
	{
		return R.id.loader_post_user_reset;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		// These base fields are set before super.onViewCreated runs, so any use of them there sees
		// the bound views rather than null.
		emailLayout = (TextInputLayout)view.findViewById(R.id.reset_user_password_username_or_email_container);
		emailField = (EditText)view.findViewById(R.id.reset_user_password_username_or_email);
		submitButton = (Button)view.findViewById(R.id.reset_user_password_reset_password);

		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void handleLoadFinished(int id, LoaderResult result, int resultCode, Bundle resultData)
	{
		switch (id)
		{
			case R.id.loader_post_user_reset:

				ResetPasswordLoader postResetResult = (ResetPasswordLoader)result;

				// Only code 1 counts as success; every other code reshows the form and passes the
				// code to ErrorHandler with the hosting activity.
				switch (resultCode)
				{
					case 1:
						emptyView.setType(EmptyView.Type.RESET_USER_PASSWORD_EMAIL_SENT);
						break;

					default:
						showContent();
						ErrorHandler.handleError(getActivity(), resultCode, resultData, shouldFinishOnError());
						break;
				}
				break;

			default:
				super.handleLoadFinished(id, result, resultCode, resultData);
				break;
		}

	}

	@Override
	public void handleLoaderReset(int id, LoaderResult result)
	{
		// Resetting the reset-password loader needs no handling here; other ids go to the
		// superclass.
		switch (id)
		{
			case R.id.loader_post_user_reset:

				break;

			default:
				super.handleLoaderReset(id, result);
				break;
		}
	}

}
