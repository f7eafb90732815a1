/*
 * Shows keyword alerts in a flexbox list that is filled by three chained cursor loaders. When the
 * subscribed-keywords loader finishes, it starts the popular-keyword list loader, and when that
 * one finishes, it starts the group-keyword list loader. Each finished cursor goes into the shared
 * KeywordsAdapter, which rebuilds its items from it. The first request and reload instead run
 * loader_get_keywords through the inherited loaderCallbacks. firstRequestDone and the presenter's
 * state are kept across saved instance state. Adapter clicks go to the edit screen, to the
 * presenter for subscribing, or to MssuActivity when no session is logged in. The tutorial card's
 * visibility is stored in preferences.
 */
package com.pelnono.apps.android.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.app.activity.EditKeywordActivity;
import com.pelnono.apps.android.app.fragment.base.BundleAsyncTaskCursorFlexboxLayoutRecyclerViewFragment;
import com.pelnono.presentation.mssu.MssuActivity;
import com.preisjaeger.R;

import core.main.android.app.account.session.Session;
import core.main.android.app.data.prefs.AppPreferences;
import core.main.android.app.loader.CursorQueryLoader;
import core.main.android.app.presentation.SubscriptionView;
import core.main.android.app.presentation.subscription.keyword.KeywordSubscriptionPresenter;
import core.main.android.app.provider.SubscribedKeywordsContract;
import core.main.android.app.ui.adapter.KeywordsAdapter;
import core.main.android.app.ui.adapter.item.AddKeywordItem;
import core.main.android.app.ui.adapter.item.GroupKeywordItem;
import core.main.android.app.ui.adapter.item.KeywordItem;
import core.main.android.app.ui.adapter.item.TutorialCardItem;
import core.main.android.app.ui.decoration.GroupKeywordSpacerDecoration;
import core.main.android.app.ui.decoration.KeywordMarginDecoration;
import core.main.android.app.util.ActivityResultHandler;
import core.main.android.app.util.KeywordUris;
import core.main.tracking.data.TrackingData;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

public class KeywordsFragment extends BundleAsyncTaskCursorFlexboxLayoutRecyclerViewFragment<RecyclerView, KeywordsAdapter>
        implements KeywordsAdapter.Listener, SubscriptionView {

    /**
     * Created on the first result that carries request code 49752, then reused for later results.
     */
    public ActivityResultHandler resultHandler;

    /**
     * True means loader_get_keywords has not been started yet for this fragment. It starts true,
     * is cleared when that loader starts, and falls back to true when saved state lacks the key.
     */
    public boolean firstRequestDone = true;

    public KeywordSubscriptionPresenter<KeywordsFragment> presenter;

    public AppPreferences preferences;


    /**
     * initLoader returns an existing loader under this id and redelivers its last result instead
     * of restarting it, so either path only creates the subscribed-keywords query once.
     */
    public final void loadSubscribedKeywords() {
        final LoaderManager lm = LoaderManager.getInstance(this);
        final Loader<Cursor> loader = lm.getLoader(R.id.loader_query_subscribed_keywords);
        if (loader == null) {
            lm.initLoader(R.id.loader_query_subscribed_keywords, null, this);
        } else {
            lm.initLoader(R.id.loader_query_subscribed_keywords, null, this);
        }
    }

    public final void startKeywordListLoader(final String subscriptionType) {
        // Only "populars" selects the popular loader. Every other value, "groups" included,
        // selects the group loader.
        final int loaderId =
                "populars".equals(subscriptionType) ? R.id.loader_query_popular_keywords
                        : R.id.loader_query_group_keywords;
        final LoaderManager lm = LoaderManager.getInstance(this);
        final Loader<Cursor> loader = lm.getLoader(loaderId);
        Bundle loaderArgs = null;
        // Args are built only when no loader exists, because initLoader reads them only when it
        // creates a new one. For example, "groups" stores list id "groups" and subscription type
        // "group". Any value other than "groups" or "populars" stores no subscription type.
        if (loader == null) {
            loaderArgs = new Bundle(2);
            loaderArgs.putString("arg:keyword_list_id", subscriptionType);

            if (subscriptionType.equals("groups")) {
                loaderArgs.putString("arg:subscription_type", "group");
            } else if (subscriptionType.equals("populars")) {
                loaderArgs.putString("arg:subscription_type", "popular");
            }
        }
        lm.initLoader(loaderId, loaderArgs, this);
    }

    @Override
    public void reload() {
        // Uses the inherited loaderCallbacks rather than this fragment's cursor callbacks. If a
        // loader with this id already exists, initLoader reuses it.
        LoaderManager.getInstance(this).initLoader(R.id.loader_get_keywords, null, this.loaderCallbacks);
    }

    @Override
    public TrackingData.Builder getTrackingData() {
        final TrackingData.Builder builder = new TrackingData.Builder();
        builder.put("screen_name", "keyword_alerts_list");
        return builder;
    }

    @Override
    public boolean b(final MenuItem item) {
        // The debug menu entry forces the tutorial card back on and also writes that to
        // preferences. This method returns false for every item.
        if (item.getItemId() == R.id.menu_debug_show_tutorial) {
            setTutorialVisible(true);
        }
        return false;
    }

    @Override
    public View a(final LayoutInflater inflater, final ViewGroup container,
                  final Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_keywords, container, false);
    }

    @Override
    public void a(final View v, final Bundle savedInstanceState) {
        super.a(v, savedInstanceState);

        final Context context = a();

        this.preferences = new AppPreferences(context);
        // The card shows by default until setTutorialVisible(false) stores false under this key.
        final boolean showTutorial =
                preferences.sharedPreferences.getBoolean("show_keywords_tutorial_card", true);
        // The adapter starts with no cursor. All three cursors arrive later through
        // onLoadFinished.
        adapter = new KeywordsAdapter(context, null, this, showTutorial);

        final GroupKeywordSpacerDecoration groupKeywordSpacerDecoration =
                new GroupKeywordSpacerDecoration(context);
        recyclerView.a(groupKeywordSpacerDecoration);

        final KeywordMarginDecoration keywordMarginDecoration =
                new KeywordMarginDecoration(context);
        recyclerView.a(keywordMarginDecoration);

        setAdapter(adapter);
    }

    @Override
    public void a(final Bundle savedInstanceState) {
        super.a(savedInstanceState);

        // A fresh fragment gets a new presenter. A recreated one rebuilds the presenter from the
        // bundle and restores firstRequestDone.
        if (savedInstanceState == null) {
            this.presenter = new KeywordSubscriptionPresenter<>(this);
        } else {
            this.presenter = new KeywordSubscriptionPresenter<>(this, savedInstanceState);
            this.firstRequestDone = savedInstanceState.getBoolean("state:first_request_done", true);
        }

        // Example: on first creation the flag is true, so loader_get_keywords starts and the flag
        // drops to false. After recreation with false saved, only the local subscribed-keywords
        // query runs.
        if (firstRequestDone) {
            this.firstRequestDone = false;
            LoaderManager.getInstance(this).initLoader(R.id.loader_get_keywords, null, this.loaderCallbacks);
        } else {
            loadSubscribedKeywords();
        }
    }

    @Override
    public void a(final int requestCode, final int resultCode, final Intent data) {
        // Results with any other request code are ignored here.
        if (requestCode == 49752) {
            if (resultHandler == null) {
                resultHandler = new ActivityResultHandler(D());
            }
            resultHandler.handle(resultCode, (ViewGroup) L);
        }
    }

    @Override
    public void d(final Bundle outState) {
        // Stores the flag as it stands now, so a recreated fragment skips loader_get_keywords once
        // it has been started.
        outState.putBoolean("state:is_empty_view_shown", isEmptyViewShown());
        outState.putBoolean("state:first_request_done", firstRequestDone);
        presenter.saveState();
    }

    @Override
    public void onLoadFinished(final Loader<Cursor> loader, final Cursor newCursor) {
        // Each finished loader hands its cursor to the adapter, then starts the next list. The
        // order is subscribed, then popular, then group, and the group loader ends the chain.
        switch (loader.getId()) {
            case R.id.loader_query_group_keywords: {
                ((KeywordsAdapter) adapter).swapGroupKeywordsCursor(newCursor);
                break;
            }
            case R.id.loader_query_popular_keywords: {
                final KeywordsAdapter adapter = (KeywordsAdapter) this.adapter;
                // The identity check skips rebuilding items when the same cursor is delivered
                // again. The next loader in the chain still starts either way.
                if (newCursor != adapter.popularKeywordsCursor) {
                    adapter.popularKeywordsCursor = newCursor;
                    adapter.refreshItems();
                    adapter.a_4.b();
                }
                startKeywordListLoader("groups");
                break;
            }
            case R.id.loader_query_subscribed_keywords: {
                final KeywordsAdapter adapter = (KeywordsAdapter) this.adapter;
                if (newCursor != adapter.subscribedKeywordsCursor) {
                    adapter.subscribedKeywordsCursor = newCursor;
                    adapter.refreshItems();
                    adapter.a_4.b();
                }
                startKeywordListLoader("populars");
                break;
            }
            // Loader ids other than the three keyword queries are handed to the superclass.
            default:
                super.a(loader, newCursor);
                throw null;
        }
    }

    @Override
    public void onLoaderReset(final Loader<Cursor> loader) {
        final int loaderId = loader.getId();
        // For the three keyword loaders this method leaves the adapter and its cursors untouched.
        // Other ids go to the superclass.
        if (loaderId != R.id.loader_query_group_keywords
                && loaderId != R.id.loader_query_popular_keywords
                && loaderId != R.id.loader_query_subscribed_keywords) {
            super.a(loader);
            throw null;
        }
    }

    @Override
    public void a(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_keywords_debug, menu);
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        final Loader<Cursor> loader;
        switch (id) {
            // The group and popular lists share one query builder and differ only in the args
            // bundle.
            case R.id.loader_query_group_keywords: {
                loader = createKeywordListLoader(args);
                break;
            }
            case R.id.loader_query_popular_keywords: {
                loader = createKeywordListLoader(args);
                break;
            }
            case R.id.loader_query_subscribed_keywords: {
                // The subscribed list has no selection, so it returns every row, sorted by label
                // with UNICODE collation in ascending order.
                final String[] projection = {
                        "subscribed_keywords_id",
                        "subscribed_keywords_hash",
                        "subscribed_keywords_label",
                        "subscribed_keywords_temperature",
                        "subscribed_keywords_instant_email",
                };
                final Uri contentUri = SubscribedKeywordsContract.CONTENT_URI;
                final String selection = null;
                final String[] selectionArgs = null;
                final String sortOrder =
                        "subscribed_keywords_label COLLATE UNICODE ASC";
                loader =
                        new CursorQueryLoader(a(), contentUri,
                                projection, selection, selectionArgs, sortOrder);
                break;
            }
            default:
                // Only ids listed above are valid. Any other id fails immediately rather than
                // returning null.
                throw new IllegalArgumentException("Unknown loader id: " + id);
        }

        return loader;
    }

    /**
     * args must be non-null because it is read directly. startKeywordListLoader supplies it, since
     * a loader is only created when none exists under that id.
     */
    public final Loader<Cursor> createKeywordListLoader(final Bundle args) {
        final String keywordListId = args.getString("arg:keyword_list_id");
        // The last column is a quoted constant, so every row carries the list's subscription type.
        // For example, "group" gives the column "group" AS keywords_subscription_type.
        final String[] projection = {
                "keyword_lists_keyword_hash",
                "keywords_hash",
                "keywords_label",
                "keywords_temperature",
                "keywords_instant_email",
                "keywords_flag",
                new StringBuilder()
                        .append("\"")
                        .append(args.getString("arg:subscription_type"))
                        .append("\" AS ")
                        .append("keywords_subscription_type")
                        .toString(),
        };
        final Uri contentUri = KeywordUris.KEYWORD_LISTS;
        // Keeps only rows that have no subscribed_keywords_id and belong to the requested list,
        // with the list id bound to the placeholder.
        final String selection =
                new StringBuilder()
                        .append("subscribed_keywords_id")
                        .append(" IS NULL")
                        .append(" AND ")
                        .append("keyword_lists_list_id")
                        .append(" = ?")
                        .toString();
        final String[] selectionArgs = {
                keywordListId,
        };
        // Rows follow the list's own stored order, not their labels.
        final String sortOrder =
                "keyword_lists_order";
        return new CursorQueryLoader(a(), contentUri, projection,
                selection, selectionArgs, sortOrder);
    }

    @Override
    public void onGroupKeywordClick(final View v, final GroupKeywordItem item) {
        EditKeywordActivity
                .startForEdit(this, item.hash, item.label, item.temperature, item.instantEmail);
    }

    @Override
    public void onKeywordSubscribeClick(final View v, final KeywordItem item) {
        // TrackingData
        final TrackingData.Builder trackingDataBuilder = getTrackingData();

        // The subscription type is added to tracking only when the item carries a non-empty one.
        if (!TextUtils.isEmpty(item.subscriptionType)) {
            trackingDataBuilder.put("subscription_type", item.subscriptionType);
        }

        // A logged-in user subscribes through the presenter. Otherwise MssuActivity opens with the
        // action tag added, and no subscription is made here.
        if (Session.isLoggedIn(g0())) {
            presenter.subscribe(item.itemId, item.hash, item.label, item.temperature, item.instantEmail,
                    trackingDataBuilder.build());
        } else {
            final j.m.d.c activity = f0();
            trackingDataBuilder.put("action", "keyword_alert_subscribing");
            MssuActivity.start(activity, trackingDataBuilder.build());
        }
    }

    @Override
    public void onAddKeywordClick(final View v, final AddKeywordItem item) {
        // Same login gate as subscribing. A logged-out user opens MssuActivity with subscription
        // type "custom".
        if (Session.isLoggedIn(g0())) {
            EditKeywordActivity.startForCreate(this);
        } else {
            final j.m.d.c activity = f0();
            final TrackingData.Builder trackingDataBuilder = getTrackingData();
            trackingDataBuilder.put("subscription_type", "custom");
            trackingDataBuilder.put("action", "keyword_alert_subscribing");
            MssuActivity.start(activity, trackingDataBuilder.build());
        }
    }

    @Override
    public void onHideTutorialClick(final View v, final TutorialCardItem item) {
        setTutorialVisible(false);
    }

    public final void setTutorialVisible(final boolean isVisible) {
        final KeywordsAdapter adapter = (KeywordsAdapter) this.adapter;
        // The adapter is updated only when visibility actually changes, but the preference is
        // written on every call.
        if (isVisible != adapter.tutorialCard.visible) {
            adapter.tutorialCard.visible = isVisible;
            adapter.d(0);
        }

        final AppPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.editor.putBoolean("show_keywords_tutorial_card", isVisible);
        prefsEditor.editor.apply();
    }
}
