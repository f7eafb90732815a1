/*
 * Base for thread lists that expect one kind of thread. It loads rows from the thread metadata
 * banners URI, grouped by thread id, and turns load error statuses into a matching empty-view
 * type. The host activity is cast to ThreadCommentsHost to receive the title. One
 * SpannableStringBuilder, created in onActivityCreated, is reused for every title, and the title
 * is cleared again whenever the empty view changes type.
 */
package app.ui.fragment2;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;

import com.pelnono.apps.android.widget.EmptyView;

import app.badge.UriSqlMapper;
import app.di.factory.AppUtils;
import app.messaging.adapter.AbstractThreadAdapter;
import app.thread.comment.ThreadCommentsHost;

public abstract class ExpectedThreadTypeFragment
        extends BaseCollectionFragment<AbstractThreadAdapter>
        implements AbstractThreadAdapter.Callbacks {
    /**
     * Created in onActivityCreated. bindComments dereferences it, so bindComments must not run
     * before then.
     */
    public SpannableStringBuilder contentBuilder;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        contentBuilder = new SpannableStringBuilder();
    }

    @Override
    public void bindComments(Cursor cursor) {
        // The cast throws if the host does not implement ThreadCommentsHost. The null check covers
        // a fragment that is not attached.
        final ThreadCommentsHost host = (ThreadCommentsHost) getActivity();
        if (host != null) {
            final SpannableStringBuilder builder = contentBuilder;
            builder.append(titleText);
            host.setTitle(builder);
            host.setTitleEnabled(titleEnabled);
            // Cleared after use, so the next bindComments starts from an empty builder instead of
            // appending to the previous title.
            builder.clear();
        }
    }

    @Override
    public Uri getThreadUri() {
        // Grouping by threads_id yields one row per thread.
        return UriSqlMapper.THREAD_METADATA_BANNERS_URI.buildUpon()
                .appendQueryParameter("group_by", "threads_id").build();
    }

    @Override
    public boolean handleErrorStatus(int status) {
        // Each branch that sets an empty view returns false. Only 20481 with a thread type other
        // than 4, and 20482 with a type other than 3, return true without touching the view.
        switch (status) {
            case 20480: {
                emptyView.setType(EmptyView.Type.EXPECTED_THREAD_TYPE_DEAL);
                showLoading(false);
                return false;
            }

            case 20481: {
                if (threadTypeId == 4L) {
                    emptyView.setType(EmptyView.Type.EXPECTED_THREAD_TYPE_DISCUSSION);
                    showLoading(false);
                    return false;
                }
                return true;
            }

            case 20482: {
                if (threadTypeId == 3L) {
                    emptyView.setType(EmptyView.Type.EXPECTED_THREAD_TYPE_FEEDBACK);
                    showLoading(false);
                    return false;
                }
                return true;
            }

            case 20484: {
                emptyView.setType(EmptyView.Type.EXPECTED_THREAD_TYPE_VOUCHER);
                showLoading(false);
                return false;
            }
        }

        // Every status not matched above, and any status that falls out of the switch, shows the
        // unknown-type empty view.
        emptyView.setType(EmptyView.Type.EXPECTED_THREAD_TYPE_UNKNOWN);
        showLoading(false);
        return false;
    }

    @Override
    public void onTypeChanged(EmptyView view, EmptyView.Type type) {
        // When the empty view changes type, the host title is cleared and disabled, so a title set
        // by an earlier bindComments does not stay over an empty list.
        AppUtils.showEmptyViewActions(this, type);
        ThreadCommentsHost host = (ThreadCommentsHost) getActivity();
        if (host != null) {
            host.setTitle((SpannableStringBuilder) null);
            host.setTitleEnabled(false);
        }
    }

}
