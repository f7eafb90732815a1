/*
 * Runs one home tab of deal threads, filtered by the orderBy, threadTypeId and group inherited
 * from AbstractHomeFragment. These fields feed four paths: the tracking payload, the bundles for
 * full and partial fetches, the loader bundle, and the cached list id. Every path except the
 * tracking payload goes through getRequestThreadTypeId and PepperGroup.getIdOrMinusOne, so a
 * missing type or group becomes -1 the same way everywhere. The menu starts PostDealThreadActivity
 * with the tab's raw type id.
 */
package app.ui.fragment2;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.app.activity.PostDealThreadActivity;
import com.preisjaeger.R;

import app.badge.CoroutineUtilsKt;
import app.badge.TextWithArgs;
import app.component.AvatarProvider;
import app.delegates.PinnedThreadsAdapter;
import app.exploration.model.JsonPayload;
import app.messaging.adapter.BaseThreadListAdapter;
import app.messaging.adapter.DealThreadListAdapter;
import app.pinned.threads.base.CursorThreadAdapter;
import app.cache.CacheKeys;
import app.util.ContentHelper;

/**
 * One tab of the home screen: the deals of one order, optionally of one type (1 deals, 2 vouchers)
 * and one group, with the home cards; its menu posts a new deal of the tab's type.
 */
public class MainDealThreadsFragment extends AbstractHomeFragment<BaseThreadListAdapter> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        final String screenName;
        // For example, a type id of 2 gives "vouchers_only" and 1 gives "deals_only"; 0, -1 or any
        // other value falls to "main_list".
        if (threadTypeId == 2L) {
            screenName = "vouchers_only";
        } else if (threadTypeId == 1L) {
            screenName = "deals_only";
        } else {
            screenName = "main_list";
        }
        JsonPayload.Builder builder = ContentHelper.createFieldBuilder("screen_name", screenName);
        final String orderByName = CoroutineUtilsKt.getOrderByName(this.orderBy);
        // TextUtils.isEmpty also covers null, so an order with no name sends no order_by field.
        if (!TextUtils.isEmpty(orderByName)) {
            builder.put("order_by", orderByName);
        }
        // Only positive ids are sent, so 0 (every type) and -1 leave thread_type_id out of the
        // payload.
        if (threadTypeId > 0L) {
            builder.put("thread_type_id", Long.valueOf(threadTypeId));
        }
        if (group != null) {
            builder.put("group_id", Long.valueOf(group.id));
        }
        return builder;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_main_deal_threads, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_post_thread) {
            // The raw threadTypeId is passed here, so the "every type" tab passes 0 and not the -1
            // the requests use.
            PostDealThreadActivity.start(requireActivity(), threadTypeId);
            return true;
        }
        return false;
    }

    /**
     * A type id of 0 (every type) is sent as -1, in the requests as in the list id, so the cached
     * lists match the queries.
     */
    public long getRequestThreadTypeId() {
        return threadTypeId == 0L ? -1L : threadTypeId;
    }

    @Override
    public TextWithArgs createQueryRequest(Bundle args) {
        // Each value falls back when the bundle lacks its key: order 0, the tab's raw
        // threadTypeId, and group -1. The last three arguments are fixed at -1, and provideListId
        // passes the same three.
        return CoroutineUtilsKt.createThreadQuery(getContext(),
                logBuilder,
                args.getInt("arg:order_by", 0),
                args.getLong("arg:thread_type_id", threadTypeId),
                args.getLong("arg:group_id", -1L),
                -1,
                -1,
                -1L);
    }

    @Override
    public Bundle createRequestArgs(int currentPage) {
        Bundle b = new Bundle(4 + currentPage);
        b.putInt("arg:order_by", orderBy);
        b.putLong("arg:thread_type_id", getRequestThreadTypeId());
        b.putLong("arg:group_id", PepperGroup.getIdOrMinusOne(group));
        // Only the thread-list fetches ask for the mascot card.
        b.putBoolean("arg:with_mascotcard", true);
        return b;
    }

    @Override
    public Bundle createPartialArgs(int pageOffset) {
        Bundle b = new Bundle(4 + pageOffset);
        b.putInt("arg:order_by", orderBy);
        b.putLong("arg:thread_type_id", getRequestThreadTypeId());
        b.putLong("arg:group_id", PepperGroup.getIdOrMinusOne(group));
        b.putBoolean("arg:with_mascotcard", true);
        return b;
    }

    @Override
    public Bundle createLoaderArgs(int pageOffset) {
        // The keys and values match createRequestArgs, so a loader and a fetch for the same tab
        // describe one list.
        Bundle b = new Bundle(3 + pageOffset);
        b.putInt("arg:order_by", orderBy);
        b.putLong("arg:thread_type_id", getRequestThreadTypeId());
        b.putLong("arg:group_id", PepperGroup.getIdOrMinusOne(group));
        return b;
    }

    @Override
    public String provideListId() {
        // The list id is built from the same order, mapped type id and group id as the request
        // bundles.
        return CacheKeys.threadListId(logBuilder,
                orderBy,
                getRequestThreadTypeId(),
                PepperGroup.getIdOrMinusOne(group),
                -1,
                -1,
                -1L);
    }

    @Override
    public BaseThreadListAdapter createAdapter() {
        return new DealThreadListAdapter(getContext(), null, this, AvatarProvider.from(this));
    }

    @Override
    public CursorThreadAdapter createAdapter(Cursor cursor) {
        return new PinnedThreadsAdapter(getContext(), cursor, this, AvatarProvider.from(this), false);
    }
}
