package app.ui.fragment2;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.app.activity.EditKeywordActivity;
import com.pelnono.presentation.mssu.MssuActivity;
import com.preisjaeger.R;

import app.badge.UriSqlMapper;
import app.cache.ContentCursorLoader;
import app.content.editor.SingleLoaderRecyclerFragment;
import app.di.factory.AppUtils;
import app.exploration.model.JsonPayload;
import app.messaging.adapter.KeywordAdapter;
import app.pinned.holders.KeywordTagViewHolder;
import app.pinned.holders.SubscribedKeywordViewHolder;
import app.util.ContentHelper;

/**
 * The keyword alerts: the user's subscribed keywords, then the popular and the group keywords not
 * subscribed yet, as tags. The first start fetches the three lists (the base's keyword loader),
 * whose success restarts the local query. A subscribed keyword opens its settings; another
 * keyword opens the new alert prefilled with it, after log-in.
 */
public class KeywordAlertsFragment extends SingleLoaderRecyclerFragment<RecyclerView, KeywordAdapter>
        implements KeywordAdapter.Callbacks {

    /**
     * True until the keywords were fetched once; kept in saved state so a restore only queries the
     * local lists.
     */
    public boolean firstRequestDone = true;

    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        return ContentHelper.createFieldBuilder("screen_name", "keyword_alerts_list");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_keywords, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new KeywordAdapter(getContext(), null, this);
        setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // Because the default is true, a restore without the key fetches again.
            firstRequestDone = savedInstanceState.getBoolean("state:first_request_done", true);
        }
        if (firstRequestDone) {
            // Cleared as soon as the fetch starts, so state saved afterwards skips the fetch even
            // if it has not finished.
            firstRequestDone = false;
            LoaderManager.getInstance(this).initLoader(R.id.loader_get_keywords, null, loaderCallbacks);
        } else {
            // Later starts only requery the local lists.
            restartSubscribedLoader();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("state:first_request_done", firstRequestDone);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 49752 is the request code of the keyword screen; a saved or deleted keyword changes the
        // lists.
        if (requestCode == 49752) {
            // Restarted whatever the resultCode is, so a cancelled edit also requeries.
            restartSubscribedLoader();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void restartSubscribedLoader() {
        // restartLoader drops the earlier query, so the list reflects the latest local data.
        LoaderManager.getInstance(this).restartLoader(R.id.loader_query_subscribed_keywords, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == R.id.loader_query_subscribed_keywords) {
            // The list id is aliased to keywords_subscription_type, so each row carries the list
            // it came from.
            String[] projection = {"keyword_lists_keyword_hash", "keyword_lists_order", "keywords_hash",
                    "keywords_label", "keywords_temperature", "keywords_instant_email", "keywords_flag",
                    "keyword_lists_list_id AS keywords_subscription_type", "subscribed_keywords_id",
                    "subscribed_keywords_hash", "subscribed_keywords_label", "subscribed_keywords_temperature",
                    "subscribed_keywords_instant_email"};
            // The subscribed keywords, then the popular and group keywords that are not subscribed.
            String selection = "keyword_lists_list_id = ? OR (keyword_lists_list_id IN (?, ?)"
                    + " AND subscribed_keywords_id IS NULL)";
            String[] selectionArgs = {"subscribed", "populars", "groups"};
            // Sorting list ids descending gives subscribed, then populars, then groups, since s >
            // p > g; each list keeps its own order.
            return new ContentCursorLoader(getContext(), UriSqlMapper.KEYWORD_LISTS_URI, projection,
                    selection, selectionArgs, "keyword_lists_list_id DESC, keyword_lists_order");
        }
        return super.onCreateLoader(id, args);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (loader.getId() == R.id.loader_query_subscribed_keywords) {
            adapter.swapCursor(cursor);
            // The list shows once the local query returns, even when it returns no rows.
            showRecyclerView();
        } else {
            super.onLoadFinished(loader, cursor);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (loader.getId() == R.id.loader_query_subscribed_keywords) {
            // The cursor is dropped before the loader closes it, so the adapter never reads a
            // closed cursor.
            adapter.swapCursor(null);
        } else {
            super.onLoaderReset(loader);
        }
    }

    @Override
    public void onKeywordClick(View view, SubscribedKeywordViewHolder holder) {
        EditKeywordActivity.startForResult(this, holder.tagSlug, holder.tagName, holder.tagCount, holder.selected);
    }

    /**
     * A logged-out user is sent to sign-up, with the keyword's list as the subscription type.
     */
    @Override
    public void onTagClick(View view, KeywordTagViewHolder holder) {
        if (AppUtils.isLoggedIn(getContext())) {
            // A logged-in user gets the same edit screen as a subscribed keyword, prefilled with
            // this tag.
            EditKeywordActivity.startForResult(this, holder.tagSlug, holder.tagName, holder.tagCount, holder.selected);
        } else {
            JsonPayload.Builder builder = getPrimaryDefinition();
            if (holder.keyword != null) {
                builder.put("subscription_type", holder.keyword);
            }
            builder.put("action", "keyword_alert_subscribing");
            MssuActivity.startFromFragment(this, builder.build());
        }
    }
}
