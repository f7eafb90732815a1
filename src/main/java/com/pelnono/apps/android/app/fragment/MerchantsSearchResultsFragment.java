/*
 * Supplies the merchant-search pieces that SearchResultsFragment runs: a network loader for result
 * pages, a cursor loader for the stored merchant rows of the current query, an adapter, the
 * argument bundles and an analytics screen event. Result pages are requested by number from the
 * adapter's loaded item count, while the displayed list comes from the cursor query keyed by the
 * same query string. A merchant tap logs "open_merchant" with the merchant id and the query, then
 * opens MerchantActivity.
 */
package com.pelnono.apps.android.app.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import com.pelnono.apps.android.app.activity.MerchantActivity;
import com.pelnono.apps.android.widget.EmptyView;

import common.platform.analytics.events.Tracking;
import common.platform.shop.app.content.CursorQueryLoader;
import common.platform.shop.app.data.loader.api.SearchMerchantsLoader;
import common.platform.shop.app.data.loader.base.LoaderResult;
import common.platform.shop.app.ui.list.MerchantsAdapter;
import common.platform.shop.app.ui.list.base.SearchResultsAdapter;
import common.platform.shop.app.ui.list.item.MerchantItem;
import common.platform.shop.app.util.Analytics;
import common.platform.shop.app.util.DataContract;
import androidx.loader.content.Loader;

public class MerchantsSearchResultsFragment extends SearchResultsFragment implements MerchantsAdapter.Listener {

    @Override
    public Tracking.Event getScreenTrackingEvent() {
        Tracking.Event event = new Tracking.Event();
        event.put("screen_name", "search_merchants_old");
        event.put("search_filter", query);
        // merchantId is a primitive long from the superclass, boxed so the event holds an object
        // value.
        event.put("merchant_id", Long.valueOf(merchantId));
        return event;
    }

    @Override
    public void onMerchantClick(View view, MerchantItem merchant) {
        Context context = a();
        long id = merchant.id;
        String query = this.query;
        // Capacity 2 matches the two values the Analytics helpers put in.
        Bundle bundle = new Bundle(2);
        Analytics.putMerchantId(bundle, id);
        Analytics.putSearchQuery(bundle, query);
        Analytics.logEvent(context, "open_merchant", bundle);
        // The 0 is passed as given; the merchant id is read again from the item, not from the
        // local copy.
        MerchantActivity.start(y(), merchant.id, 0);
    }

    @Override
    public LoaderResult createResultsLoader(Bundle arguments) {
        return new SearchMerchantsLoader(a(), arguments);
    }

    @Override
    public Loader<Cursor> createQueryLoader(Bundle arguments) {
        // A missing "arg:query" falls back to "NO_SEARCH_QUERY", so the first selection argument
        // is never null.
        String searchQuery = arguments.getString("arg:query", "NO_SEARCH_QUERY");
        // Selects rows whose stored query equals the search string and whose list id is the
        // literal "NO_LIST_ID", sorted by merchant_lists_order.
        return new CursorQueryLoader(a(),
            DataContract.MERCHANT_LISTS_URI,
            new String[]{
                "merchants_id",
                "merchants_name",
                "merchants_url_name",
                "merchants_icon_list_uri"
            },
            "merchant_lists_query = ? AND merchant_lists_list_id = ?",
            new String[] {
                searchQuery,
                "NO_LIST_ID"
            },
            "merchant_lists_order"
        );
    }

    @Override
    public SearchResultsAdapter createAdapter() {
        return new MerchantsAdapter(
                null,
                this,
                k.b.a.c.b(a()).a(this));
    }

    @Override
    public Bundle createResultsArgs() {
        Bundle arguments = new Bundle(2);
        arguments.putString("arg:query", query);
        // A fresh search always starts at page 1, whatever the adapter holds.
        arguments.putInt("arg:page", 1);
        return arguments;
    }

    @Override
    public Bundle createLoadMoreArgs() {
        // next page, 25 results per page
        int page = ((MerchantsAdapter) adapter).getLoadedItemCount() / 25 + 1;
        // Integer division rounds down, so 50 loaded items give page 3, while 30 loaded items give
        // page 2 again.
        Bundle arguments = new Bundle(2);
        arguments.putString("arg:query", query);
        arguments.putInt("arg:page", page);
        return arguments;
    }

    @Override
    public Bundle createQueryArgs() {
        // The cursor query needs only the search string; paging does not apply to it.
        Bundle arguments = new Bundle(1);
        arguments.putString("arg:query", query);
        return arguments;
    }

    @Override
    public EmptyView.Type getEmptyViewType() {
        return EmptyView.Type.EMPTY_MERCHANTS_SEARCH;
    }
}
