/*
 * Shows a report form for one comment. On first creation it fetches the comment's report state
 * through CommentReportTask, then shows either the form or an empty view saying the comment was
 * already reported or cannot be reported. Submitting calls postReport, which starts a ReportTask
 * whose result switches the empty view to a sent state or shows an error. Both tasks are built by
 * createLoader under the two ids appended in createLoaderIds, and their results come back through
 * onLoadFinished. The comment id comes from the fragment arguments and the thread id from the
 * inherited threadId.
 */
package app.ui.fragment2;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;

import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

import app.badge.ErrorDisplay;
import app.deals.model.ExpiringDeal;
import app.exploration.model.JsonPayload;
import app.messaging.adapter.CommentReasonSpinnerAdapter;
import app.task.action.CommentReportTask;
import app.task.action.ReportTask;
import app.task.base.BaseTask;
import app.util.ContentHelper;

public class CommentReportFragment
        extends ReportContentFragment<CommentReasonSpinnerAdapter>
        implements ExpiringDeal
{
    /**
     * Read from the arguments in onActivityCreated and sent with both the fetch and the report
     * request.
     */
    public long commentId;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Read on every creation, restores included, because postReport needs it even when the
        // fetch is not restarted.
        commentId = getArguments().getLong("arg:comment_id");

        // Only a fresh start sets the loading view and starts the fetch; after a restore neither
        // is done here.
        if (savedInstanceState == null)
        {
            emptyView.setType(EmptyView.Type.LOADING);
            refresh2();

            Bundle args = new Bundle(2);
            args.putLong("arg:thread_id", threadId);
            args.putLong("arg:comment_id", commentId);

            // The fetch result arrives in onLoadFinished under loader_get_comment.
            LoaderManager.getInstance(this).initLoader(R.id.loader_get_comment, args, loaderCallbacks);
        }
    }

    @Override
    public BaseTask createLoader(int id, Bundle extras)
    {
        switch (id)
        {
            case R.id.loader_post_comment_report:
                return new ReportTask(getContext(), extras);
            case R.id.loader_get_comment:
                return new CommentReportTask(getContext(), extras);
            default:
                return super.createLoader(id, extras);
        }
    }

    @Override
    public JsonPayload.Builder getPrimaryDefinition()
    {
        return ContentHelper.createFieldBuilder("screen_name", "comment_report");
    }

    @Override
    public int[] createLoaderIds(int existingCount)
    {
        // Leaves existingCount leading slots and appends the two ids after them; with
        // existingCount 3 the array has length 5 and the ids sit at indices 3 and 4.
        int[] ids = new int[existingCount + 2];
        int index = existingCount;
        ids[index++] = R.id.loader_post_comment_report;
        ids[index++] = R.id.loader_get_comment;
        return ids;
    }

    @Override
    public CommentReasonSpinnerAdapter createReasonAdapter(Bundle savedInstanceState)
    {
        return new CommentReasonSpinnerAdapter(getResources(), getLayoutInflater());
    }

    @Override
    public long getMainGroupId()
    {
        return threadTypeId;
    }

    @Override
    public long getExpiry()
    {
        return threadId;
    }

    @Override
    public void postReport(String type, String reason)
    {
        boolean hasCustomReason = !TextUtils.isEmpty(reason);
        // Capacity matches the keys written: three always, plus arg:reason only when a non-empty
        // reason was given, so a null or empty reason is left out rather than sent blank.
        Bundle args = new Bundle(hasCustomReason ? 4 : 3);
        args.putLong("arg:thread_id", threadId);
        args.putLong("arg:comment_id", commentId);
        args.putString("arg:report_type", type);
        if (hasCustomReason)
        {
            args.putString("arg:reason", reason);
        }

        // initLoader reuses a loader that already exists under this id instead of starting a new
        // one with these arguments.
        LoaderManager.getInstance(this).initLoader(R.id.loader_post_comment_report, args, loaderCallbacks);
    }

    @Override
    public void onLoadFinished(int id, BaseTask task, int result, Bundle extras)
    {
        switch (id)
        {
            case R.id.loader_get_comment:
                CommentReportTask commentTask = (CommentReportTask) task;
                switch (result)
                {
                    case 1:
                        // A previous report of either kind blocks a new one. With
                        // arg:reported_spam true the already-reported view is shown even if both
                        // can_report flags are true, and with all four flags false the
                        // cannot-report view is shown.
                        boolean alreadyReported =
                                extras.getBoolean("arg:reported_other", false)
                                        || extras.getBoolean("arg:reported_spam", false);
                        boolean reportAvailable =
                                !alreadyReported && (extras.getBoolean("arg:can_report_other", false)
                                        || extras.getBoolean("arg:can_report_spam", false));

                        if (reportAvailable)
                        {
                            showContent();
                        }
                        else
                        {
                            emptyView.setType(alreadyReported?
                                    EmptyView.Type.ERROR_ALREADY_REPORTED_THIS_COMMENT :
                                    EmptyView.Type.CANNOT_REPORT_COMMENT);
                        }
                        break;
                    default:
                        ErrorDisplay.showErrorOnHost(this, result, extras, false);
                        break;
                }
                break;

            case R.id.loader_post_comment_report:
                ReportTask reportTask = (ReportTask) task;
                switch (result)
                {
                    // Results 1 and 2 both count as a sent report.
                    case 1:
                    case 2:
                        emptyView.setType(EmptyView.Type.COMMENT_REPORT_SENT);
                        break;

                    // For this result the form stays usable but is drawn with error colors, and
                    // the snackbar is raised with the fixed code 61491 instead of the result code.
                    case 40985:
                        showErrorColors();

                        showContent();

                        ErrorDisplay.showErrorSnackbar(
                                getActivity(),
                                61491,
                                extras,
                                getSecondaryDefinition());
                        break;

                    // Here the snackbar gets the result code itself, and the form is shown again
                    // without error colors.
                    case 61450:
                        showContent();
                        ErrorDisplay.showErrorSnackbar(
                                getActivity(),
                                result,
                                extras,
                                getSecondaryDefinition());
                        break;

                    // Any other result is handed to the host-level error display.
                    default:
                        ErrorDisplay.showErrorOnHost(this, result, extras, false);
                        break;
                }
                break;
            default:
                super.onLoadFinished(id, task, result, extras);
        }
    }

    @Override
    public void onLoaderReset(int id, BaseTask task)
    {
        switch (id)
        {
            // These two ids end here without reaching the parent; any other id falls through to
            // it.
            case R.id.loader_post_comment_report:
            case R.id.loader_get_comment:
                break;
            default:
                super.onLoaderReset(id, task);
        }
    }
}
