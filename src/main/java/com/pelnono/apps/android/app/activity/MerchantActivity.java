/*
 * Shows one merchant, optionally tied to an event, as a header bound from a content-provider
 * cursor above a threads fragment. onCreate reads the merchant and event ids from the intent
 * extras or from saved state, adds the fragment, wires the visit and share buttons, and starts the
 * merchant query loader. When that query returns, the row is bound, the merchant id and external
 * URL are captured, the event-title loader is started if an event id is set, and the first result
 * of each cycle starts the sync task. The sync task reports back through the BaseTask callbacks.
 * onNewIntent resets the ids, re-arms loadPending and restarts the query. An eventId of -1 means
 * no event.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.calltoactions.PepperCallToActionsButton;
import com.pelnono.calltoactions.PepperCallToActionsLayout;
import com.pelnono.presentation.search.SearchActivity;
import com.preisjaeger.R;

import app.cache.ContentCursorLoader;
import app.provider.uri.ContentUris;
import app.task.action.MerchantSyncTask;
import app.task.base.BaseTask;
import app.activity.base.CursorItemActivity;
import app.ui.fragment2.MerchantThreadsFragment2;
import app.badge.AnalyticsLogger;
import app.badge.CoroutineUtilsKt;
import app.badge.UriSqlMapper;
import app.deals.model.Countable;
import app.thread.image.transform.BaseImageTransformation;
import app.thread.image.transform.ColorRingTransformation;
import app.thread.menu.SimpleContentWithTitleBottomSheet;
import app.exploration.model.JsonPayload;
import app.util.ContentHelper;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;

import androidx.core.app.ShareCompat;

import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

public class MerchantActivity extends CursorItemActivity implements LoaderManager.LoaderCallbacks, Countable {

  public MerchantThreadsFragment2 threadsFragment;
  public PepperCallToActionsLayout callToActionsLayout;
  public PepperCallToActionsButton visitSiteButton;
  public PepperCallToActionsButton shareButton;
  public String merchantName;
  public String externalUrl;
  public String eventTitle;
  public long eventId = -1;
  public long merchantId = -1;
  public boolean loadPending = true;


  @Override
  public JsonPayload.Builder getPrimaryDefinition() {
    // Analytics payload for the screen, carrying the current merchant id, which is still -1 if the
    // ids have not been read yet.
    JsonPayload.Builder builder = ContentHelper.createFieldBuilder("screen_name", "merchant");
    builder.put("merchant_id", merchantId);
    return builder;
  }

  @Override
  public JsonPayload getSecondaryDefinition() {
    // Built from the same builder, so both definitions hold the same fields.
    return getPrimaryDefinition().build();
  }

  @Override
  public int getLayoutResource() {
    return R.layout.activity_merchant;
  }

  @Override
  public PepperCallToActionsLayout getCallToActionsLayout() {
    return callToActionsLayout;
  }

  @Override
  public int[] createLoaderIds(int numCreatedLoaders) {
    // Reserves one extra slot at the end for the sync loader. For example, numCreatedLoaders 2
    // gives a length-3 array with index 2 set to loader_get_merchant. Lower slots stay 0 here.
    int[] loaderIds = new int[numCreatedLoaders + 1];
    loaderIds[numCreatedLoaders] = R.id.loader_get_merchant;
    return loaderIds;
  }

  @Override
  public void onLoadFinished(int loaderId, BaseTask task, int messageId, Bundle result) {
    // Handles results of the BaseTask loaders. Ids other than the sync loader go to the base
    // class.
    switch (loaderId) {
      case R.id.loader_get_merchant:
        MerchantSyncTask mLoader = (MerchantSyncTask) task;
        switch (messageId) {
          case 1:
            // Nothing to do here
            break;
          // Message id 61476 switches the empty view to the merchant-not-found type. Any id other
          // than 1 or 61476 is passed to showTaskError with its result bundle.
          case 61476:
            setEmptyType(EmptyView.Type.MERCHANT_NOT_FOUND);
            break;
          default:
            showTaskError(messageId, result);
            break;
        }
        break;
      default:
        super.onLoadFinished(loaderId, task, messageId, result);
        break;
    }
  }

  @Override
  public BaseTask createLoader(int loaderId, Bundle args) {
    switch (loaderId) {
      case R.id.loader_get_merchant:
        // The sync task receives the merchant and event id bundle built in loadMerchant.
        return new MerchantSyncTask(getBaseContext(), args);
      default:
        return super.createLoader(loaderId, args);
    }
  }

  @Override
  public void onLoaderReset(int loaderId, BaseTask task) {
    switch (loaderId) {
      // No state is held for the sync loader, so a reset needs no cleanup.
      case R.id.loader_get_merchant:
        // Nothing to do here
        break;
      default:
        super.onLoaderReset(loaderId, task);
        break;
    }
  }

  @Override
  public void onLoadFinished(Loader loader, Object data) {
    // Cursor-loader results for the merchant and event queries. Both deliver a Cursor, which may
    // be null.
    Cursor cursor = (Cursor) data;
    switch (loader.getId()) {
      case R.id.loader_query_merchant:
        ContentCursorLoader merchantLoader = (ContentCursorLoader) loader;
        // A null or empty cursor skips binding, but the event loader and pending sync below still
        // run.
        if (cursor != null && cursor.moveToFirst()) {
          if (bindCursor(cursor)) {
            // The id and URL are read only when bindCursor accepts the row.
            merchantId = cursor.getLong(cursor.getColumnIndex("merchants_id"));
            externalUrl = cursor.getString(cursor.getColumnIndex("merchants_external_url"));
            if (eventId > -1) {
              restartEventLoader();
            }
            // The visit button is enabled only when the merchant has a non-empty external URL.
            visitSiteButton.setEnabled(!TextUtils.isEmpty(externalUrl));
          }
        }
        // This runs even when no row was bound, so the event title is requested whenever an event
        // id is set. initLoader reuses a loader already registered under the same id.
        if (eventId > -1) {
          restartEventLoader();
        }
        // loadPending lets only the first query result after creation or a new intent start the
        // sync. Later cursor updates skip it.
        if (loadPending) {
          loadPending = false;
          loadMerchant();
        }
        break;
      case R.id.loader_query_event:
        ContentCursorLoader eventLoader = (ContentCursorLoader) loader;
        if (cursor != null && cursor.moveToFirst()) {
          // The title is read by updateHasContent and readItemText, which gate the header on it.
          eventTitle = cursor.getString(cursor.getColumnIndex("events_title"));
        }
        break;
      default:
        throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
    }
  }

  @Override
  public void onLoaderReset(Loader loader) {
    switch (loader.getId()) {
      // No cursor reference is kept from either query, so there is nothing to release.
      case R.id.loader_query_merchant:
      case R.id.loader_query_event:
        break;
      default:
        throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
    }
  }

  @Override
  public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
    switch (loaderId) {
      case R.id.loader_query_merchant:
        // These columns back the key and column getters below that the base class binds into the
        // header.
        String[] projection = {"merchants_id", "merchants_name", "merchants_pepper_url", "merchants_external_url",
            "merchants_description_without_line_breaks", "merchants_icon_detail_uri",
            "merchants_hero_banner_tablet_url", "merchants_hero_banner_smartphone_url",
            "merchant_statistics_active_deal_count", "merchant_statistics_active_voucher_count"};
        // Both ids are bound as strings. For example, merchant 42 with no event gives the
        // selection args {"42", "-1"}, matched against the statistics event id column.
        long argEventId = args.getLong("arg:event_id", -1L);
        String[] selectionArgs = {String.valueOf(args.getLong("arg:merchant_id", -1L)), String.valueOf(argEventId)};
        return new ContentCursorLoader(getBaseContext(), UriSqlMapper.MERCHANT_STATISTICS_URI, projection,
            "merchants_id = ? AND merchant_statistics_event_id = ?", selectionArgs, null);
      case R.id.loader_query_event:
        // Looks up only the title of the event whose id was passed in the bundle.
        return new ContentCursorLoader(getBaseContext(), ContentUris.eventsUri, new String[] {"events_title"},
            "events_id = ?", new String[] {String.valueOf(args.getLong("arg:event_id", -1L))}, null);
      default:
        throw new IllegalArgumentException("Unknown loader id: " + loaderId);
    }
  }

  @Override
  public RequestOptions createRequestOptions() {
    // Transformations run in order: fit, base transformation, circle crop, then color ring. The
    // merchant placeholder shows while loading and on error.
    return new RequestOptions()
        .transform(new MultiTransformation<>(new FitCenter(),
                new BaseImageTransformation(),
                new CircleCrop(),
                new ColorRingTransformation(getBaseContext())))
        .error(R.drawable.placeholder_merchant_image_92dp)
        .placeholder(R.drawable.placeholder_merchant_image_92dp)
        .downsample(DownsampleStrategy.CENTER_INSIDE);
  }

  @Override
  public String getDescriptionKey() {
    return "merchants_description_without_line_breaks";
  }

  @Override
  public int getHeaderBackgroundRes() {
    return R.drawable.bg_merchant_activity_header;
  }

  @Override
  public int getHeaderImageRes() {
    return R.drawable.placeholder_merchant_image_92dp;
  }

  @Override
  public String getImageUrlColumn() {
    // useTabletLogo chooses which hero banner column supplies the header image.
    return useTabletLogo
        ? "merchants_hero_banner_tablet_url"
        : "merchants_hero_banner_smartphone_url";
  }

  @Override
  public String getImageUrlKey() {
    return "merchants_icon_detail_uri";
  }

  /**
   * The left counter shows active deals and the right counter active vouchers, each paired with
   * its own icon and plural resource below.
   */
  @Override
  public String getLeftCountKey() {
    return "merchant_statistics_active_deal_count";
  }

  @Override
  public int getLeftIconRes() {
    return R.drawable.ic_deal_16dp;
  }

  @Override
  public int getLeftPluralRes() {
    return R.plurals.merchant_deal_group_deals;
  }

  @Override
  public String getSubtitleKey() {
    return "merchants_pepper_url";
  }

  @Override
  public String getRightCountKey() {
    return "merchant_statistics_active_voucher_count";
  }

  @Override
  public int getRightIconRes() {
    return R.drawable.ic_voucher_16dp;
  }

  @Override
  public int getRightPluralRes() {
    return R.plurals.merchant_deal_group_vouchers;
  }

  @Override
  public String getTextColumn() {
    return "merchants_name";
  }

  @Override
  public boolean updateHasContent(Cursor data) {
    // With an event id set, content counts as loaded only once the event title has arrived. For
    // example, eventId 5 with a null eventTitle yields false whatever the cursor holds. The result
    // is also stored in hasContent.
    boolean contentLoaded;
    if (eventId > -1) {
      if (!TextUtils.isEmpty(eventTitle)) {
        contentLoaded = super.updateHasContent(data);
      } else {
        contentLoaded = false;
      }
    } else {
      contentLoaded = super.updateHasContent(data);
    }
    hasContent = contentLoaded;
    return hasContent;
  }

  @Override
  public String readItemText(Cursor data) {
    // Also caches the merchant name in a field as a side effect.
    merchantName = data.getString(data.getColumnIndex("merchants_name"));
    String itemText;
    // The event title is appended only when both an event id and a title exist. For example,
    // "Shop" and "Summer Sale" give "Shop Summer Sale".
    if (eventId > -1 && !TextUtils.isEmpty(eventTitle)) {
      itemText = merchantName + " " + eventTitle;
    } else {
      itemText = merchantName;
    }
    return itemText;
  }

  @Override
  public void onItemClick() {
    // Opens a sheet that queries the merchants table for this merchant's name and full
    // description.
    SimpleContentWithTitleBottomSheet.newInstance(
        getSupportFragmentManager(),
        ContentUris.merchantsUri,
        "merchants_name",
        "merchants_description",
        "merchants_id = ?",
        new String[] {String.valueOf(merchantId)}
    );
  }

  @Override
  public long getCount() {
    return merchantId;
  }

  public final void restartEventLoader() {
    // The bundle carries only the event id. Because initLoader keeps an existing loader, the title
    // is queried again only after onNewIntent destroys this loader.
    Bundle arguments = new Bundle(1);
    arguments.putLong("arg:event_id", eventId);
    LoaderManager.getInstance(this).initLoader(R.id.loader_query_event, arguments, this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // On a fresh start the ids come from the extras. Missing extras or a merchant id of -1 finish
    // the activity.
    if (savedInstanceState == null) {
      Bundle arguments = getIntent().getExtras();
      if (arguments != null) {
        eventId = arguments.getLong("com.preisjaegerextra:event_id", -1);
        merchantId = arguments.getLong("com.preisjaeger.extra:merchant_id", -1);
        if (merchantId > -1) {
          // The requested tab defaults to 0 when the extra is absent.
          int activeTab = getIntent().getIntExtra("com.preisjaeger.extra:tab", 0);
          threadsFragment = MerchantThreadsFragment2.newInstance(merchantId, eventId, activeTab);
          androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
          FragmentTransaction transaction = fragmentManager.beginTransaction();
          // Add the fragment to the content container and commit
          transaction.add(R.id.content, threadsFragment, "MerchantThrdsVPFragment");
          transaction.commit();
        } else {
          finish();
        }
      } else {
        finish();
      }
    } else {
      // After recreation the fragment manager has restored the fragment, so it is found again by
      // the tag used when it was added.
      threadsFragment = (MerchantThreadsFragment2)
          getSupportFragmentManager().findFragmentByTag("MerchantThrdsVPFragment");

    }

    // finish() does not end onCreate, so this return skips the view wiring and loaders for a
    // closing activity.
    if (isFinishing()) {
      // Stop execution here
      return;
    }

    if (savedInstanceState != null) {
      // Saved state replaces the field defaults, because the extras are read only when
      // savedInstanceState is null.
      eventId = savedInstanceState.getLong("state:event_id", -1);
      merchantId = savedInstanceState.getLong("state:merchant_id", -1);
    }

    callToActionsLayout = (PepperCallToActionsLayout) findViewById(
        R.id.layout_activity_merchant_header_button_layout);
    visitSiteButton = (PepperCallToActionsButton) findViewById(
        R.id.layout_activity_merchant_header_button_visit_site);
    shareButton = (PepperCallToActionsButton) findViewById(
        R.id.layout_activity_merchant_header_button_share);

    visitSiteButton.setOnClickListener(view -> {
      // Clicks are ignored without a URL, in addition to the button being disabled.
      if (!TextUtils.isEmpty(externalUrl)) {
        CoroutineUtilsKt.openUrl(this, externalUrl);
      }
    });

    shareButton.setOnClickListener(view -> {
      // Sharing needs both itemText and subtitle, which the base class sets. The subtitle becomes
      // the shared text and the item text the subject.
      if (!TextUtils.isEmpty(itemText) && !TextUtils.isEmpty(subtitle)) {
        ShareCompat.IntentBuilder shareBuilder = ShareCompat.IntentBuilder.from(this);
        shareBuilder.setType("text/plain");
        shareBuilder.setText(subtitle);
        shareBuilder.setSubject(itemText);
        startActivity(Intent.createChooser(shareBuilder.getIntent(), getString(R.string.share_with)));
      }
    });

    // Initialize the merchant loader
    LoaderManager loaderManager = LoaderManager.getInstance(this);
    // On first creation the loader gets the ids. If a loader already exists, initLoader reconnects
    // to it and ignores arguments, so null is passed.
    if (loaderManager.getLoader(R.id.loader_query_merchant) == null) {
      Bundle arguments = new Bundle(2);
      arguments.putLong("arg:merchant_id", merchantId);
      arguments.putLong("arg:event_id", eventId);
      loaderManager.initLoader(R.id.loader_query_merchant, arguments, this);
    } else {
      loaderManager.initLoader(R.id.loader_query_merchant, null, this);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // The merchant menu is inflated first, and then the base class may add its own items.
    getMenuInflater().inflate(R.menu.activity_merchant_threads, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    intent.toString();

    Bundle arguments = intent.getExtras();
    if(arguments != null) {
      // The tab changes only when the extra is present. threadsFragment is used without a null
      // check here.
      if (arguments.containsKey("com.preisjaeger.extra:tab")) {
        int newTab = arguments.getInt("com.preisjaeger.extra:tab");
        threadsFragment.selectTab(newTab);
      }

      // A missing event extra reads as -1. So a new intent without one counts as a change whenever
      // an event is currently set.
      long newEventId = arguments.getLong("com.preisjaegerextra:event_id", -1);
      boolean eventIdChanged = eventId != newEventId;

      if (arguments.containsKey("com.preisjaeger.extra:merchant_id")) {
        long newMerchantId = arguments.getLong("com.preisjaeger.extra:merchant_id", -1);
        // Switch the fragments to the new merchant and event ids, and trigger a re-sync.
        boolean merchantIdChanged = merchantId != newMerchantId;
        // Reload when the merchant changes to a valid id or the event changes. For example, the
        // same merchant with event 5 changed to -1 reloads.
        if ((merchantIdChanged && newMerchantId > -1) || eventIdChanged) {
          merchantId = newMerchantId;
          eventId = newEventId;
          threadsFragment.setIds(merchantId, eventId);
          // Re-arming loadPending makes the next merchant query result start a new sync.
          loadPending = true;
          LoaderManager loaderManager = LoaderManager.getInstance(this);
          Bundle loadingArguments = new Bundle(2);
          loadingArguments.putLong("arg:merchant_id", merchantId);
          loadingArguments.putLong("arg:event_id", eventId);
          // Destroying the event loader lets the next initLoader call create a fresh one with the
          // new event id. restartLoader drops the old merchant query and uses the new arguments.
          loaderManager.destroyLoader(R.id.loader_query_event);
          loaderManager.restartLoader(R.id.loader_query_merchant, loadingArguments, this);
        }
      }
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    switch (menuItem.getItemId()) {
      case R.id.menu_search:
        // Opens search with no initial argument and logs the event.
        SearchActivity.Companion.start(this, null);
        AnalyticsLogger.logOpenSearch(getBaseContext());
        return true;
      case R.id.menu_refresh:
        // Refresh re-syncs the merchant and reloads the fragment's selected page. The fragment may
        // be null if it was not found by tag after recreation.
        loadMerchant();
        if (threadsFragment != null) {
          threadsFragment.refreshSelectedFragment();
        }
        return true;
      default:
        return super.onOptionsItemSelected(menuItem);
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    // Reports a separate screen name when the page is scoped to an event.
    String screenName = eventId > -1 ? "merchant_event" : "merchant";
    FirebaseAnalytics.getInstance(getBaseContext())
        .setCurrentScreen(this, screenName, null);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // These values are read back in onCreate when the activity is recreated.
    outState.putLong("state:merchant_id", merchantId);
    outState.putLong("state:event_id", eventId);
  }

  public void loadMerchant() {
    // The bundle carries the current ids, so call this after any id change.
    Bundle arguments = new Bundle(2);
    arguments.putLong("arg:merchant_id", merchantId);
    arguments.putLong("arg:event_id", eventId);
    // The sync results come back through loaderCallbacks to onLoadFinished.
    LoaderManager.getInstance(this)
        .initLoader(R.id.loader_get_merchant, arguments, loaderCallbacks);
  }

  @Override
  public void refresh() {
    loadMerchant();
  }

  /**
   * Builds the extras that onCreate and onNewIntent read back under the same keys.
   */
  public static Intent createIntent(Context context, long merchantId, long eventId, int tab) {
    Intent intent = new Intent(context, MerchantActivity.class);
    intent.putExtra("com.preisjaeger.extra:merchant_id", merchantId);
    intent.putExtra("com.preisjaeger.extra:tab", tab);
    intent.putExtra("com.preisjaegerextra:event_id", eventId);
    return intent;
  }

  public static void start(Activity activity, long merchantId, int tab) {
    // Starts the screen with -1 as the event id, meaning no event.
    activity.startActivity(createIntent(activity, merchantId, -1L, tab));
  }
}
