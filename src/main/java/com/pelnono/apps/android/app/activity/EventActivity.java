/*
 * Shows one event: a header bound from a local cursor row, a countdown until the event starts, a
 * share button, and a pager of the event's threads hosted in EventThreadsFragment. Two loaders
 * cooperate. The androidx cursor loader LOADER_QUERY_EVENT reads the event row from the content
 * provider. The inherited task loader LOADER_GET_EVENT runs an EventTask, whose outcome is handled
 * in the BaseTask overload of onLoadFinished. eventId is the shared key: it comes from the launch
 * intent or saved state, is replaced by onNewIntent and by each bound row, and is passed to both
 * loaders.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.calltoactions.PepperCallToActionsButton;
import com.pelnono.calltoactions.PepperCallToActionsLayout;
import com.preisjaeger.R;

import app.exploration.model.JsonPayload;
import app.task.action.EventTask;
import app.task.base.BaseTask;
import app.cache.ContentCursorLoader;
import app.provider.uri.ContentUris;
import app.thread.menu.SimpleContentWithTitleBottomSheet;
import app.ui.timer.ElapsedCountdownHandler;
import app.activity.base.CursorItemActivity;
import app.ui.fragment2.EventThreadsFragment;
import app.content.editor.IdCallback;
import pager.EventPagerAdapter;
import pager.base.FragmentAdapterBase;
import app.badge.CoroutineUtilsKt;
import app.badge.UriSqlMapper;
import app.thread.image.transform.BaseImageTransformation;
import app.thread.image.transform.ColorRingTransformation;
import app.util.ContentHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

import androidx.core.app.ShareCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Iterator;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

public class EventActivity extends CursorItemActivity implements LoaderManager.LoaderCallbacks, ElapsedCountdownHandler.TextListener {

    /**
     * Id for the cursor loader. This activity acts as its LoaderCallbacks, while LOADER_GET_EVENT
     * below goes through the inherited callbacks.
     */
    private static final int LOADER_QUERY_EVENT = R.id.loader_query_event;

    /**
     * -1 marks no event. onNewIntent ignores ids at or below -1, but onCreate passes a missing
     * extra through unchanged.
     */
    public long eventId = -1;

    /**
     * Created lazily when a future start date is bound, stopped in onPause, and dropped once a
     * bound start date has passed.
     */
    public ElapsedCountdownHandler countdownHandler;
    public PepperCallToActionsLayout callToActionsLayout;
    public PepperCallToActionsButton shareButton;
    public EventThreadsFragment dealThreadListFragment;
    public TextView countdownView;
    public ImageView logosView;
    /**
     * Set after the first inset dispatch. Without it, each later dispatch would add the action-bar
     * height and the inset to the margin once more.
     */
    public boolean headerMarginApplied;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final FragmentManager fm = getSupportFragmentManager();

        if (savedInstanceState == null) {
            // exit stays true unless extras exist, so a launch without extras finishes before any
            // view is touched.
            boolean exit = true;

            final Bundle extras = getIntent().getExtras();

            if (extras != null) {

                eventId = extras.getLong("com.preisjaeger.extra:event_id", -1);
                // The tab defaults to 1 when absent; thread type 0 is passed to the fragment as a
                // fixed value.
                final int requestedTab = extras.getInt("com.preisjaeger.extra:tab", 1);

                final EventThreadsFragment fragment = new EventThreadsFragment<>();
                final Bundle arguments = ContentHelper.createLongBundle(3, "arg:event_id", eventId);
                arguments.putInt("arg:selected_tab", requestedTab);
                arguments.putLong("arg:thread_type_id", 0L);
                fragment.setArguments(arguments);
                dealThreadListFragment = fragment;

                final FragmentTransaction ft = fm.beginTransaction();
                ft.add(R.id.content, dealThreadListFragment, "EventDealThreadListsVPF");
                ft.commit();
                exit = false;
            }

            if (exit) {
                finish();
                return;
            }
        } else {
            // After recreation the fragment is found by the same tag used when adding it above.
            dealThreadListFragment = (EventThreadsFragment) fm.findFragmentByTag("EventDealThreadListsVPF");
        }

        // If the activity is already finishing at this point, view lookup and loader setup are
        // skipped.
        if (isFinishing()) {
            return;
        }

        if (savedInstanceState != null) {
            // On recreation the intent is not read, so the saved id is the only source of eventId.
            eventId = savedInstanceState.getLong("state:event_id", -1);
        }

        callToActionsLayout = findViewById(R.id.layout_activity_event_header_button_layout);

        shareButton = findViewById(R.id.layout_activity_event_header_button_share);
        shareButton.setOnClickListener(view -> {
            // Sharing needs both the inherited title (itemText) and the subtitle, which becomes
            // the shared text; if either is empty, the tap does nothing.
            if (TextUtils.isEmpty(itemText) ||
                    TextUtils.isEmpty(subtitle)) {
                return;
            }
            final ShareCompat.IntentBuilder sendIntent =
                    ShareCompat.IntentBuilder.from(this);

            sendIntent.setType("text/plain");
            sendIntent.setText(subtitle);
            sendIntent.setSubject(itemText);
            final Intent chooser = Intent.createChooser(sendIntent.getIntent(), getString(R.string.share_with));

            startActivity(chooser);
        });
        countdownView = findViewById(R.id.event_countdown);
        logosView = findViewById(R.id.event_logos);
        // Stays hidden until a bound row shows a start date in the future.
        countdownView.setVisibility(View.GONE);

        // Push the logos below the action bar and the top system inset, only once
        ViewCompat.setOnApplyWindowInsetsListener(logosView, (v, insets) -> {
            if (!headerMarginApplied) {
                final TypedArray actionBarAttributes =
                        getTheme().obtainStyledAttributes(new int[]{R.attr.actionBarSize});
                // Falls back to 0 if the theme lacks actionBarSize, and the float pixel size is
                // truncated to an int.
                final int actionBarSize = (int) actionBarAttributes.getDimension(0, 0);
                actionBarAttributes.recycle();
                final ConstraintLayout.LayoutParams params =
                        (ConstraintLayout.LayoutParams) v.getLayoutParams();
                // Example: a base margin of 8 px, a 56 px action bar and a 24 px status-bar inset
                // give a top margin of 88 px.
                params.topMargin = params.topMargin + actionBarSize + insets.getSystemWindowInsetTop();
                headerMarginApplied = true;
            }
            return insets;
        });

        final LoaderManager lm = LoaderManager.getInstance(this);
        final Loader loader = lm.getLoader(LOADER_QUERY_EVENT);

        // When no loader exists yet, the args carry the id. When one survives, for example across
        // a configuration change, initLoader reuses it without calling onCreateLoader, so null
        // args are never read there.
        if (loader == null) {
            final Bundle args = new Bundle(1);
            args.putLong("arg:event_id", eventId);
            lm.initLoader(LOADER_QUERY_EVENT, args, this);
        } else {
            lm.initLoader(LOADER_QUERY_EVENT, null, this);
        }
    }

    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        final JsonPayload.Builder builder = ContentHelper.createFieldBuilder("screen_name", "event");
        // Read at call time, so the definition follows id changes made by onNewIntent or by a
        // bound row.
        builder.put("event_id", eventId);
        return builder;
    }

    @Override
    public JsonPayload getSecondaryDefinition() {
        // Same fields as the primary definition, built into a finished payload.
        return getPrimaryDefinition().build();
    }

    private static final int LOADER_GET_EVENT = R.id.loader_get_event;

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        intent.toString();

        final Bundle extras = intent.getExtras();
        // An intent without the extra, with the current id, or with an id at or below -1 leaves
        // the screen as it is.
        if (extras == null || !extras.containsKey("com.preisjaeger.extra:event_id")) {
            return;
        }
        final long newEventId = extras.getLong("com.preisjaeger.extra:event_id", -1);
        if (eventId == newEventId) {
            return;
        }
        if (newEventId <= -1) {
            return;
        }
        eventId = newEventId;
        // The new id is pushed down to the fragment and then to its pager adapter, and each step
        // does nothing when the id already matches. This step requires dealThreadListFragment to
        // be set.
        final EventThreadsFragment fragment = dealThreadListFragment;
        if (fragment.eventId != newEventId) {
            fragment.eventId = newEventId;
            if (newEventId > -1) {
                final FragmentAdapterBase adapter = fragment.pagerAdapter;
                if (adapter != null) {
                    final EventPagerAdapter eventAdapter = (EventPagerAdapter) adapter;
                    if (eventAdapter.eventId != newEventId) {
                        eventAdapter.eventId = newEventId;
                        // The visible page is told first, then every other cached page; the
                        // identity check keeps the primary page from being notified twice. Each
                        // page must implement IdCallback or the cast fails.
                        final Fragment current = eventAdapter.primaryFragment;
                        if (current != null) {
                            ((IdCallback) current).onIdSelected(newEventId);
                        }
                        for (final Iterator iterator = eventAdapter.fragments.iterator(); iterator.hasNext();) {
                            final Fragment page = (Fragment) iterator.next();
                            if (page != null && page != eventAdapter.primaryFragment) {
                                ((IdCallback) page).onIdSelected(newEventId);
                            }
                        }
                    }
                }
            }
        }
        // refreshPending makes the next cursor delivery call loadEventDetails. restartLoader,
        // unlike initLoader, drops the old query and runs a new one with the new id.
        refreshPending = true;
        final LoaderManager lm = LoaderManager.getInstance(this);
        final Bundle arguments = new Bundle(1);
        arguments.putLong("arg:event_id", eventId);
        lm.restartLoader(LOADER_QUERY_EVENT, arguments, this);
    }

    @Override
    public BaseTask createLoader(final int id, final Bundle bundle) {
        // Only LOADER_GET_EVENT is built here; other ids are created by the superclass.
        if (id == LOADER_GET_EVENT) {
            return new EventTask(getBaseContext(), bundle);
        }

        return super.createLoader(id, bundle);
    }

    @Override
    public void refresh() {
        // A refresh starts only the EventTask for the current eventId.
        loadEventDetails();
    }

    @Override
    public int[] createLoaderIds(final int parentCount) {
        // Extends the superclass's loader id list by one slot. With parentCount 2 the array has
        // length 3, and index 2 holds LOADER_GET_EVENT; this method sets no other slot.
        final int[] loaderIds = new int[parentCount + 1];
        loaderIds[parentCount] = LOADER_GET_EVENT;
        return loaderIds;
    }

    @Override
    public PepperCallToActionsLayout getCallToActionsLayout() {
        return callToActionsLayout;
    }

    @Override
    public void onLoaderReset(final int id, final BaseTask task) {
        // Resetting the event task needs no handling here, so it is not forwarded to the
        // superclass.
        if (id == LOADER_GET_EVENT) {
            return;
        }

        super.onLoaderReset(id, task);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_event;
    }

    @Override
    public int getHeaderBackgroundRes() {
        return R.drawable.bg_event_activity_header;
    }

    @Override
    public int getHeaderImageRes() {
        return R.drawable.placeholder_event_image_92dp;
    }

    @Override
    public String getTextColumn() {
        return "events_title";
    }

    @Override
    public String getImageUrlColumn() {
        // The hero banner column depends on the inherited useTabletLogo flag, and both columns are
        // in the cursor projection.
        return useTabletLogo ? "events_hero_banner_table_url" : "events_hero_banner_smartphone_url";
    }

    @Override
    public String getImageUrlKey() {
        return "events_icon_detail_url";
    }

    @Override
    public RequestOptions createRequestOptions() {
        final RequestOptions options = new RequestOptions();
        // Transformations run in the listed order, so the ring is drawn around the already
        // circle-cropped image. The placeholder also serves as the error image.
        return options.transform(new MultiTransformation<>(new BaseImageTransformation(),
                new CircleCrop(),
                new ColorRingTransformation(getBaseContext())))
                .downsample(DownsampleStrategy.CENTER_INSIDE).error(R.drawable.placeholder_event_image_92dp)
                .placeholder(R.drawable.placeholder_event_image_92dp);
    }

    @Override
    public String getSubtitleKey() {
        return "events_pepper_url";
    }

    @Override
    public String getDescriptionKey() {
        return "events_description_without_line_breaks";
    }

    @Override
    public void onItemClick() {

        // The bottom sheet queries the events table itself for this eventId and shows the full
        // description, whereas the header uses the variant without line breaks.
        SimpleContentWithTitleBottomSheet.newInstance(getSupportFragmentManager(),
                ContentUris.eventsUri, "events_title",
                "events_description", "events_id = ?",
                new String[]{String.valueOf(eventId)});
    }

    @Override
    public String getLeftCountKey() {
        // The left and right counter keys name statistics columns that the cursor projection
        // includes.
        return "event_statistics_active_thread_count";
    }

    @Override
    public int getLeftPluralRes() {
        return R.plurals.event_deals;
    }

    @Override
    public int getLeftIconRes() {
        return R.drawable.ic_deal_16dp;
    }

    @Override
    public String getRightCountKey() {
        return "event_statistics_merchant_count";
    }

    @Override
    public int getRightPluralRes() {
        return R.plurals.event_merchants;
    }

    @Override
    public int getRightIconRes() {
        return R.drawable.ic_merchant_16dp;
    }

    /**
     * Starts the EventTask through the inherited loaderCallbacks rather than through this
     * activity, so its result does not reach the cursor overload of onLoadFinished.
     */
    public final void loadEventDetails() {
        final Bundle eventRequestBundle = new Bundle(1);
        eventRequestBundle.putLong("arg:event_id", eventId);
        LoaderManager.getInstance(this).initLoader(LOADER_GET_EVENT, eventRequestBundle, loaderCallbacks);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.activity_event, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        final int itemId = item.getItemId();

        if (itemId == R.id.menu_open_in_browser) {

            // Opens the subtitle text as a URL, and does nothing while it is empty.
            if (!TextUtils.isEmpty(subtitle)) {
                CoroutineUtilsKt.openInBrowser(this, subtitle);
            }
        } else if (itemId == R.id.menu_refresh) {

            // Refresh reloads the event details and only the currently selected thread page.
            loadEventDetails();

            if (dealThreadListFragment != null) {
                dealThreadListFragment.refreshSelectedFragment();
            }
        }

        // Every item falls through to the superclass, including the two handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onLoadFinished(final int id, final BaseTask loader,
                               final int result, final Bundle response) {
        // Results of any other task loader are left to the superclass.
        if (id != LOADER_GET_EVENT) {
            super.onLoadFinished(id, loader, result, response);
            return;
        }
        final EventTask eventTask = (EventTask) loader;

        // 1 is success; 61463 means the event does not exist
        if (result != 1) {
            // A result of 61463 shows the not-found empty state, while any other code except 1
            // goes to the generic error display.
            if (result != 61463) {
                showTaskError(result, response);
            } else {
                setEmptyType(EmptyView.Type.EVENT_NOT_FOUND);
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {

        if (id == LOADER_QUERY_EVENT) {
            final Context context = getBaseContext();
            // Covers every column read in onLoadFinished below and every name returned by the
            // column and key getters above.
            final String[] projection = {"events_id", "events_title",
                    "events_description_without_line_breaks",
                    "events_start_date",
                    "events_hero_banner_smartphone_url",
                    "events_hero_banner_table_url", "events_icon_detail_url",
                    "events_pepper_url",
                    "events_dashboard_logos_smartphone_url",
                    "events_dashboard_logos_tablet_url",
                    "event_statistics_active_thread_count",
                    "event_statistics_merchant_count"};

            // A missing id becomes -1 and is matched as a string selection argument against
            // events_id.
            final long eventId =  args.getLong("arg:event_id", -1);
            final String[] selectionArgs =
                    new String[]{String.valueOf(eventId)};

            return new ContentCursorLoader(context,
                    UriSqlMapper.EVENT_STATISTICS_URI, projection,
                    "events_id = ?", selectionArgs, null);
        }

        // Any other id is a programming error, and the method fails fast.
        throw new IllegalArgumentException(ContentHelper.buildWithInt("Unknown loader id: ", id));
    }

    @Override
    public void onLoadFinished(final Loader loader, final Object data) {

        final Cursor newCursor = (Cursor) data;

        final int id = loader.getId();

        if (id != LOADER_QUERY_EVENT) {
            throw new IllegalArgumentException(ContentHelper.buildWithInt("Unknown loader id: ", id));
        }

        final ContentCursorLoader cursorLoader = (ContentCursorLoader) loader;
        // A null or empty cursor binds nothing, but a pending refresh below still runs.
        if (newCursor != null && newCursor.moveToFirst()) {
            if (bindCursor(newCursor)) {

                // The row's id replaces eventId, so later loads and screen definitions use the id
                // as stored.
                eventId = newCursor.getLong(newCursor.getColumnIndex("events_id"));

                final String dsLogoKey;
                if (useTabletLogo) {
                    dsLogoKey = "events_dashboard_logos_tablet_url";
                } else {
                    dsLogoKey = "events_dashboard_logos_smartphone_url";
                }
                final int dsLogoIndex = newCursor.getColumnIndex(dsLogoKey);
                String logoUrl = newCursor.getString(dsLogoIndex);
                // On tablets an empty tablet logo falls back to the smartphone one; if both are
                // empty, the logo view is hidden.
                if (useTabletLogo && TextUtils.isEmpty(logoUrl)) {
                    final int dlSLogoIndex = newCursor.getColumnIndex("events_dashboard_logos_smartphone_url");
                    logoUrl = newCursor.getString(dlSLogoIndex);
                }
                if (TextUtils.isEmpty(logoUrl)) {
                    logosView.setVisibility(View.GONE);
                } else {
                    logosView.setVisibility(View.VISIBLE);
                    Glide.with(this).load(logoUrl).into(logosView);
                }
                final long startDate = newCursor.getLong(newCursor.getColumnIndex("events_start_date"));
                final long currentTime = System.currentTimeMillis();
                // Example: a start date of 5000 ms against a current time of 1000 ms counts as
                // future and shows the countdown, while an equal or earlier start date hides it.
                final boolean isStartDateInFuture = currentTime < startDate;
                if (isStartDateInFuture) {
                    if (countdownHandler == null) {
                        countdownHandler = new ElapsedCountdownHandler(this, getResources());
                    }
                    final ElapsedCountdownHandler handler = countdownHandler;
                    handler.stopped = false;
                    // The deadline is recomputed only when the start date changes, so rebinding
                    // the same row keeps the running deadline.
                    if (handler.startTime != startDate) {
                        handler.startTime = startDate;
                        handler.deadline = SystemClock.elapsedRealtime() + handler.startTime;
                    }
                    // Message 60109 starts the tick; the same code is removed when stopping, both
                    // in the else branch and in onPause.
                    handler.sendMessage(handler.obtainMessage(60109));
                    countdownView.setVisibility(View.VISIBLE);
                } else {
                    final ElapsedCountdownHandler handler = countdownHandler;
                    // A handler that is already stopped, for example by onPause, is kept rather
                    // than cleared.
                    if (handler != null && !handler.stopped) {
                        handler.stopped = true;
                        handler.removeMessages(60109);
                        countdownHandler = null;
                    }
                    countdownView.setVisibility(View.GONE);
                }
            }
        }

        // The flag is cleared before loading, so each onNewIntent leads to only one EventTask
        // start.
        if (refreshPending) {
            refreshPending = false;
            loadEventDetails();
        }
    }

    @Override
    public void onLoaderReset(final Loader loader) {
        final int id = loader.getId();

        // Only the event query loader is registered with this activity as its callbacks.
        if (id != LOADER_QUERY_EVENT) {
            throw new IllegalArgumentException(ContentHelper.buildWithInt("Unknown loader id: ", id));
        }
    }

    @Override
    public void onTextUpdated(final String text) {
        // Receives text from ElapsedCountdownHandler through TextListener and shows it as is.
        countdownView.setText(text);
    }

    public static Intent createIntent(final Context context, final long eventId, final int tab) {
        final Intent intent = new Intent(context, EventActivity.class);
        intent.putExtra("com.preisjaeger.extra:event_id", eventId);
        // tab becomes the fragment's selected tab, and onCreate uses 1 when the extra is absent.
        intent.putExtra("com.preisjaeger.extra:tab", tab);
        return intent;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Read back in onCreate so a recreated screen queries the same event, including one set by
        // onNewIntent.
        outState.putLong("state:event_id", eventId);
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseAnalytics.getInstance(getBaseContext()).setCurrentScreen(this, "event", null);
    }


    @Override
    public void onPause() {
        // Stops ticking while the screen is paused but keeps the handler object. A later cursor
        // delivery with a future start date clears stopped and sends the tick again.
        final ElapsedCountdownHandler handler = countdownHandler;
        if (handler != null) {
            handler.stopped = true;
            handler.removeMessages(60109);
        }
        super.onPause();
    }
}
