/*
 * Reports a thread without any check beforehand: the form is shown directly, and postReport sends
 * thread id, thread type id, report type and optional text through a single post loader.
 * handleLoadFinished sorts the post result codes into outcomes: a sent state, the form again (with
 * error colors for some codes) plus ErrorHandler, finishing the activity with the code as a
 * canceled result, or generic error handling. Its one added loader id is placed after the base
 * ones in getLoaderIds.
 */
package com.pelnono.apps.android.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;

import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

import shared.common.core.util.ParamsHelper;
import shared.mobile.app.core.data.loader.base.LoaderResult;
import shared.mobile.app.core.data.loader.task.PostThreadReportLoader;
import shared.mobile.app.core.ui.adapter.ThreadReportReasonAdapter;
import shared.mobile.app.core.util.ErrorHandler;
import shared.mobile.app.core.util.screen.ThreadScreen;
import shared.mobile.tracking.model.TrackingData;

public class ReportThreadFragment extends ReportContentFragment<ThreadReportReasonAdapter> implements ThreadScreen
{
	@Override
	public TrackingData.Params getTrackingParams()
	{
		return ParamsHelper.paramsOf("screen_name", "thread_report");
	}

	@Override
	public LoaderResult createLoader(int id, Bundle args)
	{
		switch (id)
		{
			case R.id.loader_post_thread_report:

				return new PostThreadReportLoader(requireContext(), args);
		}

		return super.createLoader(id, args);
	}

	@Override
	public void handleLoadFinished(int id, LoaderResult result, int resultCode, Bundle resultData)
	{

		switch (id)
		{
			case R.id.loader_post_thread_report:

				// Codes 1 and 2 both count as sent.
				switch (resultCode)
				{
					case 1:

					case 2:
						emptyView.setType(EmptyView.Type.THREAD_REPORT_SENT);
						break;

					// 61468 and 61491 keep the form with error colors and pass the code on
					// unchanged; 40985 does the same but is reported as 61491.
					case 61468:
					case 61491:
						showErrorColors();
						showContent();
						ErrorHandler.handleError(getActivity(), resultCode, resultData, shouldFinishOnError());
						break;

					case 40985:
						showErrorColors();
						showContent();
						ErrorHandler.handleError(getActivity(), 61491, resultData, shouldFinishOnError());
						break;

					// These eight codes, here and in the next group, bypass ErrorHandler; the
					// caller gets the code as an int extra on a RESULT_CANCELED result.
					case 24576:
					case 61509:
					case 61510:
						// close the screen and hand the error status back to the calling activity
						Intent returnIntent = new Intent();
						returnIntent.putExtra("com.preisjaeger.extra:error_status", resultCode);

						FragmentActivity activity = getActivity();
						activity.setResult(Activity.RESULT_CANCELED, returnIntent);
						activity.finish();
						break;

					case 20480:
					case 20481:
					case 20482:
					case 20483:
					case 20484:
						// close the screen and hand the error status back to the calling activity
						Intent returnIntent2 = new Intent();
						returnIntent2.putExtra("com.preisjaeger.extra:error_status", resultCode);

						FragmentActivity activity2 = getActivity();
						activity2.setResult(Activity.RESULT_CANCELED, returnIntent2);
						activity2.finish();
						break;

					// 61450 shows the form again without applying error colors.
					case 61450:
						showContent();
						ErrorHandler.handleError(getActivity(), resultCode, resultData, shouldFinishOnError());
						break;

					// 61464 leaves the screen as it is, still in the loading state set by
					// submitReport.
					case 61464:
						break;

					// Unlisted codes go to ErrorHandler with the fragment itself and without
					// finishing the activity.
					default:
						ErrorHandler.handleError(this, resultCode, resultData, false);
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
		switch (id)
		{
			case R.id.loader_post_thread_report:
				break;

			default:
				super.handleLoaderReset(id, result);
				break;
		}
	}

	@Override
	public int[] getLoaderIds(int baseLoaderCount)
	{
		// The first baseLoaderCount slots are left 0 here. Example: baseLoaderCount 2 gives a
		// length-3 array with the post-report id at index 2.
		final int addedLoaderIdsOffset = 1; // this is the number of extra ids this fragment has added

		int[] ids = new int[baseLoaderCount + addedLoaderIdsOffset];
		int loaderIdIndex = baseLoaderCount;
		ids[loaderIdIndex] = R.id.loader_post_thread_report;

		return ids;
	}

	@Override
	public long getThreadId()
	{
		return threadId;
	}

	@Override
	public long getThreadTypeId()
	{
		return threadTypeId;
	}

	@Override
	public ThreadReportReasonAdapter createReasonAdapter(Bundle savedInstanceState)
	{
		return new ThreadReportReasonAdapter(getLayoutInflater(), getResources());
	}

	@Override
	public void postReport(String reportType, String reason)
	{
		// Thread id and type come straight from the fragment arguments, under the same keys the
		// superclass reads; empty text omits the "arg:reason" key.
		boolean hasReason = !TextUtils.isEmpty(reason);
		Bundle loaderArgs = new Bundle(hasReason ? 4 : 3);
		loaderArgs.putLong("arg:thread_id", getArguments().getLong("arg:thread_id"));
		loaderArgs.putLong("arg:thread_type_id", getArguments().getLong("arg:thread_type_id"));
		loaderArgs.putString("arg:report_type", reportType);
		if (hasReason)
			loaderArgs.putString("arg:reason", reason);

		LoaderManager.getInstance(this).initLoader(R.id.loader_post_thread_report, loaderArgs, loaderCallbacks);
	}
}
