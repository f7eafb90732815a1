/*
 * Base report screen: a spinner of reasons plus a free-text field, where subclasses supply the
 * reason adapter and do the actual posting in postReport. The selected reason id decides whether
 * the text field is enabled and which hint it shows. Together with the trimmed text, it also
 * decides whether onCreateOptionsMenu adds the submit item, and both selection and text changes
 * call invalidateOptionsMenu so that decision is re-run. Submitting, from the menu or from the
 * error state's retry button, goes through submitReport, which switches the empty view to loading
 * and maps the reason id to a report code. showErrorColors tints the text until the next edit
 * restores the normal colors.
 */
package app.ui.fragment2;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

import app.badge.CoroutineUtilsKt;
import app.content.editor.LoaderContentFragment;
import app.di.factory.AppUtils;
import app.messaging.adapter.ReasonSpinnerAdapter;

public abstract class ReportContentFragment<T extends ReasonSpinnerAdapter> extends LoaderContentFragment
{
	/**
	 * Both views are bound in onViewCreated, and onCreateOptionsMenu and submitReport read them,
	 * so both rely on the view having been created.
	 */
	public Spinner reasonSpinner;
	public TextView contentText;

	/**
	 * True while showErrorColors has applied the error color; the first text change after that
	 * restores the normal colors and clears it.
	 */
	public boolean hasErrorStyle;

	/**
	 * Called once per view creation from onViewCreated; the adapter's item ids are what the 0xE00x
	 * comparisons in this class test via getSelectedItemId.
	 */
	public abstract T createReasonAdapter(Bundle savedInstanceState);

	/**
	 * Receives the code chosen by submitReport ("spam", "duplicate" or "other") and the trimmed
	 * text, which may be empty.
	 */
	public abstract void postReport(String reportType, String reason);

	/**
	 * Read from the fragment arguments in onActivityCreated; Bundle.getLong yields 0 when a key is
	 * absent.
	 */
	public long threadId;
	public long threadTypeId;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Without this, onCreateOptionsMenu is never called and the submit item never appears.
		setHasOptionsMenu(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		threadId = getArguments().getLong("arg:thread_id");
		threadTypeId = getArguments().getLong("arg:thread_type_id");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_report_content, container, false);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		reasonSpinner = (Spinner)view.findViewById(R.id.report_content_reason);
		contentText = (TextView)view.findViewById(R.id.report_content_text);

		reasonSpinner.setAdapter(createReasonAdapter(savedInstanceState));
		reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// Every selection except id 0xE001 re-runs onCreateOptionsMenu so the submit item
				// follows the new reason.
				if (id != 0x0000E001)
					getActivity().invalidateOptionsMenu();

				// Only the ids submitReport maps to "duplicate" (0xE002) and to "other" (0xE003)
				// accept text. Any other id disables the field and clears the hint, but text
				// already typed stays and is still sent by submitReport.
				if (id == 0x0000E002)
				{
					contentText.setEnabled(true);
					contentText.setHint(R.string.report_content_text_hint_duplicate);
				}
				else if(id == 0x0000E003)
				{
					contentText.setEnabled(true);
					contentText.setHint(R.string.report_content_text_hint_other);
				}
				else
				{
					contentText.setEnabled(false);
					contentText.setHint(null);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{

			}
		});
		contentText.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				// Runs before the edit is applied, so the user's correction already shows in the
				// normal colors.
				if (hasErrorStyle)
				{
					contentText.setTextColor(ContextCompat.getColor(requireContext(), R.color.report_content_text_text));
					contentText.setHintTextColor(requireContext().getColor(R.color.report_content_text_hint_text));
					hasErrorStyle = false;
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Re-evaluates the submit item on every edit, since for 0xE002 and 0xE003 it
				// depends on non-blank text.
				getActivity().invalidateOptionsMenu();
			}
		});

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.id.menu_submit_report)
		{
			FragmentActivity activity = getActivity();
			// getActivity can be null once the fragment is detached, so the keyboard is only
			// hidden when an activity is present.
			if (activity != null)
				CoroutineUtilsKt.hideKeyboard(activity);

			submitReport();

			return true;
		}

		return false;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		// While the empty state is visible, no submit item is added.
		if (isEmptyStateVisible())
			return;

		boolean canAddMenuItem = false;
		// Example: with 0xE004 the item shows even with no text; with 0xE002 or 0xE003, text "  "
		// has trimmed length 0 and gives no item, while "x" gives one; any other id never shows
		// it.
		long report_reason = reasonSpinner.getSelectedItemId();
		if (report_reason == 0x0000E004)
			canAddMenuItem = true;
		else
		{
			boolean has_text = TextUtils.getTrimmedLength(ReportContentFragment.this.contentText.getText()) > 0;
			if ((report_reason == 0x0000E002) && has_text)
				canAddMenuItem = true;
			else
				canAddMenuItem = (report_reason == 0x0000E003) && has_text;
		}

		if (canAddMenuItem)
			inflater.inflate(R.menu.fragment_report_thread, menu);
	}

	@Override
	public void onTypeChanged(EmptyView emptyView, EmptyView.Type errorType)
	{
		// The five error types get a retry button that re-runs submitReport with the current
		// spinner selection and text; every other type is handed to AppUtils.showEmptyViewActions.
		if (errorType == EmptyView.Type.INTERNAL_ERROR
				|| errorType == EmptyView.Type.NETWORK_ERROR
				|| errorType == EmptyView.Type.NETWORK_OR_SERVER_UNKNOWN_ERROR
				|| errorType == EmptyView.Type.SERVER_ERROR
				|| errorType == EmptyView.Type.UNKNOWN_ERROR)
		{
			this.emptyView.showButton(R.string.empty_button_retry, new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					submitReport();
				}
			});
		}
		else
		{
			AppUtils.showEmptyViewActions(this, errorType);
		}
	}

	public final void submitReport()
	{
		// Loading is set before posting; the retry button also enters here, so each retry returns
		// to the loading state first.
		emptyView.setType(EmptyView.Type.LOADING);

		refresh2();

		String text = contentText.getText().toString().trim();
		long report_reason_id = reasonSpinner.getSelectedItemId();

		String reasonCode;
		// Any id other than 0xE004 and 0xE002 is sent as "other".
		if (report_reason_id == 0x0000E004)
			reasonCode = "spam";
		else if (report_reason_id == 0x0000E002)
			reasonCode = "duplicate";
		else
			reasonCode = "other";

		postReport(reasonCode, text);

	}

	public void showErrorColors()
	{
		// Applied only while the text field is visible; otherwise colors and hasErrorStyle are
		// left untouched.
		if (contentText.getVisibility() == View.VISIBLE)
		{
			int errorColor = ContextCompat.getColor(requireContext(), R.color.report_thread_text_error_text);
			contentText.setTextColor(errorColor);
			contentText.setHintTextColor(errorColor);
			hasErrorStyle = true;
		}
	}
}
