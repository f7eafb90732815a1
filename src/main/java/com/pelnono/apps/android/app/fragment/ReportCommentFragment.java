/*
 * Reports a comment in two steps: on first creation it loads the comment to check whether the user
 * may report it, then posts the report through a second loader. onActivityCreated starts the
 * get-comment loader only when there is no saved state, and its result either reveals the form or
 * replaces it with the reason it can't be reported. postReport packs thread id, comment id, report
 * type and optional text into the post loader's arguments. handleLoadFinished turns the post
 * result into a sent state, the form again with an error, or generic error handling.
 */
package com.pelnono.apps.android.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.loader.app.LoaderManager;

import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

import shared.common.core.util.ParamsHelper;
import shared.mobile.app.core.data.loader.base.LoaderResult;
import shared.mobile.app.core.data.loader.task.GetCommentLoader;
import shared.mobile.app.core.data.loader.task.PostCommentReportLoader;
import shared.mobile.app.core.ui.adapter.CommentReportReasonAdapter;
import shared.mobile.app.core.util.ErrorHandler;
import shared.mobile.app.core.util.screen.CommentScreen;
import shared.mobile.tracking.model.TrackingData;

public class ReportCommentFragment extends ReportContentFragment<CommentReportReasonAdapter> implements CommentScreen
{
	/**
	 * Read after super.onActivityCreated has set threadId, so both ids are in place before the
	 * get-comment loader starts.
	 */
	public long commentId;

	@Override
	public TrackingData.Params getTrackingParams()
	{
		return ParamsHelper.paramsOf("screen_name", "comment_report");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		this.commentId = getArguments().getLong("arg:comment_id");
		// With saved state, the get-comment loader is not started again from here.
		if (savedInstanceState == null)
		{
			emptyView.setType(EmptyView.Type.LOADING);

			// The form stays hidden until the get-comment result allows a report.
			hideContent();

			Bundle args = new Bundle(2);
			args.putLong("arg:thread_id", threadId);
			args.putLong("arg:comment_id", commentId);
			LoaderManager.getInstance(this).initLoader(R.id.loader_get_comment, args, loaderCallbacks);
		}

	}

	@Override
	public LoaderResult createLoader(int id, Bundle args)
	{
		switch (id)
		{
			case R.id.loader_post_comment_report:

				return new PostCommentReportLoader(requireContext(), args);

			case R.id.loader_get_comment:

				return new GetCommentLoader(requireContext(), args);

		}

		// Ids not matched here fall back to the superclass, so its own loaders are still created.
		return super.createLoader(id, args);
	}

	@Override
	public void handleLoadFinished(int id, LoaderResult result, int resultCode, Bundle resultData)
	{

		switch (id)
		{
			case R.id.loader_post_comment_report:

				PostCommentReportLoader postReportResult = (PostCommentReportLoader)result;

				// Codes 1 and 2 both count as sent. 61450 reshows the form and passes the code on
				// unchanged, while 40985 also applies the error colors and is passed to
				// ErrorHandler as 61491. Other codes go to ErrorHandler with this fragment and no
				// finishing.
				switch (resultCode)
				{
					case 1:

					case 2:
						emptyView.setType(EmptyView.Type.COMMENT_REPORT_SENT);
						break;

					case 61450:
						showContent();
						ErrorHandler.handleError(getActivity(), resultCode, resultData, shouldFinishOnError());
						break;

					case 40985:
						showErrorColors();
						showContent();
						ErrorHandler.handleError(getActivity(), 61491, resultData, shouldFinishOnError());
						break;

					default:
						ErrorHandler.handleError(this, resultCode, resultData, false);
						break;
				}
				break;

			case R.id.loader_get_comment:

				GetCommentLoader getCommentResult = (GetCommentLoader)result;

				switch (resultCode)
				{
					case 1:

						// Example: reported_spam true shows the already-reported state whatever
						// the can_report flags say; with neither reported flag, can_report_other
						// false and can_report_spam true, the form is shown.
						boolean hasReportedComment = resultData.getBoolean("arg:reported_other") || resultData.getBoolean("arg:reported_spam");
						// Either "arg:can_report_other" or "arg:can_report_spam" allows a report.
						boolean canReportComment = !hasReportedComment && (resultData.getBoolean("arg:can_report_other") || resultData.getBoolean("arg:can_report_spam"));

						if (canReportComment)
						{
							// show the report form
							showContent();
						}
						else
						{
							// hide the report form and data form, and show why we cant
							emptyView.setType(hasReportedComment ? EmptyView.Type.ERROR_ALREADY_REPORTED_THIS_COMMENT : EmptyView.Type.CANNOT_REPORT_COMMENT);
						}

						break;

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
		// Resets of this fragment's two loaders need no handling here; other ids go to the
		// superclass.
		switch (id)
		{
			case R.id.loader_post_comment_report:
				break;

			case R.id.loader_get_comment:
				break;

			default:
				super.handleLoaderReset(id, result);
				break;
		}
	}

	@Override
	public int[] getLoaderIds(int baseLoaderCount)
	{
		// The first baseLoaderCount slots are left 0 here. Example: baseLoaderCount 3 gives a
		// length-5 array, with the post-report id at index 3 and the get-comment id at index 4.
		final int addedLoaderIdsOffset = 2; // this is the number of extra ids this fragment has added

		int[] ids = new int[baseLoaderCount + addedLoaderIdsOffset];
		int loaderIdIndex = baseLoaderCount;
		ids[loaderIdIndex] = R.id.loader_post_comment_report;
		loaderIdIndex++;
		ids[loaderIdIndex] = R.id.loader_get_comment;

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
	public CommentReportReasonAdapter createReasonAdapter(Bundle savedInstanceState)
	{
		return new CommentReportReasonAdapter(getLayoutInflater(), getResources());
	}

	@Override
	public void postReport(String reportType, String reason)
	{
		// Empty text means no "arg:reason" key at all rather than an empty string; the bundle's
		// initial capacity matches the 3 or 4 keys put in.
		boolean hasReason = !TextUtils.isEmpty(reason);
		Bundle loaderArgs = new Bundle(hasReason ? 4 : 3);
		loaderArgs.putLong("arg:thread_id", threadId);
		loaderArgs.putLong("arg:comment_id", commentId);
		loaderArgs.putString("arg:report_type", reportType);
		if (hasReason)
			loaderArgs.putString("arg:reason", reason);
		LoaderManager.getInstance(this).initLoader(R.id.loader_post_comment_report, loaderArgs, loaderCallbacks);
	}
}
