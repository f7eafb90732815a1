/*
 * Synchronises a thread list together with the configuration data it depends on. readArguments
 * copies the list parameters from the argument bundle and loads the inherited notification
 * settings unless an event id was given. run first uses a TaskRunner to bring stale smiley,
 * country and location configurations up to date. It then queues an optional database clean, a
 * group list sync, a configuration sync when no configuration token is stored, and one list sync,
 * and executes them with a validation builder. The list sync is either a partial range sync built
 * from cached rows or a plain list request. Afterwards the name reported by the list sync is
 * compared with the stored configuration token: a difference triggers a configuration re-sync, and
 * an unchanged name refreshes the token date.
 */
package app.task.action;

import app.cache.CacheKeys;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.TextUtils;

import com.preisjaeger.R;

import app.api.sync.BaseStringSync;
import app.api.sync.ConfigSyncable;
import app.api.sync.GroupListSyncable;
import app.api.sync.ThreadListRequest;
import app.api.sync.ThreadListSync;
import app.api.sync.ThreadListSyncable;
import app.android.client.core.application.PepperApplication2;
import app.badge.EmptyHolder;
import app.badge.TextWithArgs;
import app.badge.CoroutineUtilsKt;
import app.preferences.DefaultPreferences;
import app.preferences.PepperPreferences;
import app.sync.startup.CountriesConfigSync;
import app.sync.startup.DatabaseCleanSync;
import app.sync.startup.LocationsConfigSync;
import app.sync.startup.SmileysConfigSync;
import app.sync.tasks.Task;
import app.sync.tasks.TaskRunner;
import app.sync.tasks.ValidationSyncTask.ValidationSyncTaskBuilder;
import app.sync.tasks2.SettingsLoadingTask;
import app.util.ContentHelper;

import java.util.ArrayList;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

public class ThreadListSyncTask extends SettingsLoadingTask {

  public long threadTypeId = 0L;
  public long groupId = -1L;
  public int orderBy = 0;
  public long after = 0L;
  public long before = 0L;
  public long partialAfter = 0L;
  public long partialNotAfter = 0L;
  public long notAfter = 0L;
  public long notBefore = 0L;
  /**
   * The true default is only a ceiling: run ANDs this flag with the app-wide gap preference, so
   * that preference can only switch it off.
   */
  public boolean enableGap = true;
  /**
   * readArguments defaults arg:delete_old_gap to true, so this false initial value is replaced
   * whenever arguments are read.
   */
  public boolean deleteOldGap = false;
  public boolean multiInsertManagement = false;
  public boolean canInsertGap = false;
  public boolean cleanThread = false;
  public boolean isLatestThreadRequest = false;
  public boolean withMascotCard = false;
  public long eventId = -1L;

  /**
   * Holds -1 when the argument is absent, and run then leaves it out of the result bundle.
   */
  public int gapPosition;

  public boolean loadOnStart = true;

  public ThreadListSyncTask(Context context, Bundle args) {
    super(context, args);
  }

  @Override
  public void readArguments(Bundle args) {
    orderBy = args.getInt("arg:order_by", 0);
    groupId = args.getLong("arg:group_id", -1L);
    eventId = args.getLong("arg:event_id", -1L);
    threadTypeId = args.getLong("arg:thread_type_id", 0L);
    deleteOldGap = args.getBoolean("arg:delete_old_gap", true);
    enableGap = args.getBoolean("arg:enable_gap", true);
    canInsertGap = args.getBoolean("arg:can_insert_gap", false);
    isLatestThreadRequest = args.getBoolean("arg:is_latest_thread_request", false);
    multiInsertManagement = args.getBoolean("arg:multi_insert_management", false);
    after = args.getLong("arg:after", 0L);
    before = args.getLong("arg:before", 0L);
    notAfter = args.getLong("arg:not_after", 0L);
    notBefore = args.getLong("arg:not_before", 0L);
    cleanThread = args.getBoolean("arg:clean_thread", false);
    gapPosition = args.getInt("arg:gap_position", -1);
    partialAfter = args.getLong("arg:partial_after", 0L);
    partialNotAfter = args.getLong("arg:partial_not_after", 0L);
    withMascotCard = args.getBoolean("arg:with_mascotcard", false);
    // Settings are loaded only while loadOnStart holds and no event id was passed, where -1 means
    // none. With an event id, the inherited sound, light, vibrate and ringtone fields are not
    // loaded here.
    if (loadOnStart && eventId == -1L) {
      loadSettings();
    }
  }

  @Override
  public Bundle run() {
    Context context = this.context;
    StringBuilder builder = new StringBuilder();
    PepperPreferences settings = new PepperPreferences(context);

    // Collects only the configuration syncs that pass the checks below; they run through a
    // TaskRunner that is separate from the validation builder.
    ArrayList<Task> tasks = new ArrayList<Task>();

    // A configuration is synced when its stored token differs and its token date is older than the reference time
    String uuid = settings.getSmileysConfigurationToken();
    // The stored token date falls back to 0 when it is missing, so a configuration that was never
    // synced always passes the date comparison.
    if (!TextUtils.isEmpty("b2b3215403bbd27d01b757010b012aff") && !"b2b3215403bbd27d01b757010b012aff".equals(uuid) &&
        1590677924L > settings.preferences.getLong("pepper_smileys_configuration_token_date", 0L)) {
      tasks.add(new SmileysConfigSync(context));
    }

    uuid = settings.getCountryConfigurationToken();
    if (!TextUtils.isEmpty("639524f4d5cfc1a88c7f2fd05c7e142b") && !"639524f4d5cfc1a88c7f2fd05c7e142b".equals(uuid) &&
        1590677924L > settings.preferences.getLong("pepper_country_configuration_token_date", 0L)) {
      tasks.add(new CountriesConfigSync(context));
    }

    uuid = settings.getLocationConfigurationToken();
    if (!TextUtils.isEmpty("5fff37f6fadb16526f569de7395ed69b") && !"5fff37f6fadb16526f569de7395ed69b".equals(uuid) &&
        1590677924L > settings.preferences.getLong("pepper_location_configuration_token_date", 0L)) {
      tasks.add(new LocationsConfigSync(context));
    }

    // runAll is called even when no check passed, and then gets a zero-length array. Its return
    // value is not used, so these syncs never change the reported status.
    new TaskRunner(context, tasks.toArray(new Task[tasks.size()])).runAll();

    Bundle arguments = result;
    ValidationSyncTaskBuilder builders = new ValidationSyncTaskBuilder(context, arguments);
    int status;
    DefaultPreferences defaultSettings = new DefaultPreferences(context);
    // The clean sync is added ahead of every other sync in the builder's task list.
    if (cleanThread) {
      DatabaseCleanSync sync = new DatabaseCleanSync(context, null);
      builders.tasks.add(sync);
    }

    // Thread type 3 selects group list type 2. Every other thread type, including the default 0,
    // selects type 1.
    long threadType = threadTypeId == 3L ? 2L : 1L;
    GroupListSyncable.GroupListBuilder groupListBuilder = GroupListSyncable.builder(context);
    groupListBuilder.prefs = settings;
    groupListBuilder.listType = 0;
    groupListBuilder.threadType = threadType;
    GroupListSyncable groupListSync = groupListBuilder.build();
    builders.tasks.add(groupListSync);

    // configuration2 is read once and reused after execution. When it is null or empty, a full
    // configuration sync is queued now, and the token comparison after the list sync is skipped.
    String configuration2 = settings.preferences.getString("pepper_configuration_token", null);
    if (TextUtils.isEmpty(configuration2)) {
      String smiley2 = settings.getSmileysConfigurationToken();
      String event2 = settings.getEventConfigurationToken();
      String location2 = settings.getLocationConfigurationToken();
      String country2 = settings.getCountryConfigurationToken();
      String mascot2 = settings.getMascotcardConfigurationToken();
      String badge2 = settings.preferences.getString("pepper_badge_configuration_token", null);

      ConfigSyncable syncable2 = new ConfigSyncable(context, settings, smiley2, event2, badge2, location2, country2, mascot2, null);
      builders.tasks.add(syncable2);
    }

    // categoryId stays 0 unless all four range bounds are 0. In that case the latest stored list
    // order for this list is looked up. builder is also reused below for query text and URLs.
    long categoryId = 0L;
    if (after == 0L && before == 0L && notAfter == 0L && notBefore == 0L) {
      categoryId = CacheKeys.latestListOrder(context, builder,
          orderBy, threadTypeId, groupId, -1L, -1L, eventId);
    }
    // The preference defaults to false, so gaps stay enabled only when both the argument and the
    // stored preference are true.
    enableGap &= defaultSettings.defaultPreferences.getBoolean(
        context.getString(R.string.preferences_application_enable_gap_in_thread_lists_key), false);
    // For a latest-threads request, inserting a gap also needs a positive list order. For example,
    // isLatestThreadRequest true with categoryId 0 clears canInsertGap, while any other request
    // keeps its argument value.
    canInsertGap &= !isLatestThreadRequest || categoryId > 0L;
    BaseStringSync sync;
    // The partial path needs both partial bounds to be positive and categoryId to be positive. It
    // therefore never runs when any range bound was passed, because categoryId is then 0.
    if (partialAfter > 0L && partialNotAfter > 0L && categoryId > 0L) {
      ArrayList<Long> numbers = new ArrayList<Long>();
      // earliestSyncDate takes the event id and fills the last id slot of the key builders.
      // newestMissingDate starts at the current time and can only decrease.
      long earliestSyncDate = eventId;
      long newestMissingDate = System.currentTimeMillis();
      numbers.clear();
      String selection = CacheKeys.threadListId(builder, orderBy, threadTypeId, groupId, -1L, -1L, earliestSyncDate);
      String[] columns = new String[]{"threads_id", "threads_sync_date"};
      TextWithArgs wheres = CoroutineUtilsKt.createThreadQuery(context, builder, orderBy, threadTypeId, groupId, -1L, -1L, earliestSyncDate);
      // builder is emptied once createThreadQuery has used it. The parenthesised query conditions
      // are then written first and joined with AND to the order range.
      builder.setLength(0);

      if (!TextUtils.isEmpty(wheres.text)) {
        builder.append('(');
        builder.append(wheres.text);
        builder.append(')');
        builder.append(" AND ");
      }
      // The two placeholders bind partialAfter as the upper limit and partialNotAfter as the lower
      // limit. For example, 50 and 20 select list orders 20 through 50.
      ContentHelper.appendFourStrings(builder, "thread_lists_order", " <= ? AND ", "thread_lists_order", " >= ?");
      String table = ContentHelper.buildUriString(CacheKeys.threadListUri(selection), new EmptyHolder());
      SupportSQLiteQueryBuilder queryBuilder = SupportSQLiteQueryBuilder.builder(table);
      queryBuilder.columns(columns);
      // appendSelectionArgs places the query's own arguments before the two range values, which
      // matches their position in the selection text.
      String[] args2 = DatabaseUtils.appendSelectionArgs(wheres.arguments,
          new String[]{String.valueOf(partialAfter), String.valueOf(partialNotAfter)});
      queryBuilder.selection(builder.toString(), args2);
      // The query runs directly on the shared database, using the table string built from the list
      // URI.
      Cursor cursor = PepperApplication2.sharedDatabase.query(queryBuilder.create(), null);
      if (cursor != null) {
        int count = cursor.getCount();
        // Each row is passed to collectLongColumn together with numbers. When the returned sync
        // date is positive it lowers newestMissingDate, so that value ends as the oldest positive
        // sync date found, or the current time if there is none.
        if (count > 0) {
          while (cursor.moveToNext()) {
            long syncDate2 = ContentHelper.collectLongColumn(cursor, "threads_id",
                numbers, "threads_sync_date");
            if (syncDate2 > 0L) {
              newestMissingDate = Math.min(newestMissingDate, syncDate2);
            }
          }
        }
        cursor.close();
      }
      boolean sound2 = soundEnabled;
      boolean vibrate2 = lightEnabled;
      String ringtone2 = this.ringtone;
      boolean lights2 = this.vibrateEnabled;
      boolean managed2 = multiInsertManagement;
      boolean gaps2 = enableGap;
      boolean debug2 = deleteOldGap;
      boolean update2 = canInsertGap;
      // For the partial path this flag is always true.
      boolean sync2 = true;

      // Besides the notification values, the partial sync receives categoryId, partialNotAfter and
      // newestMissingDate in that order, plus the collected numbers list.
      sync = new ThreadListSync(context, null, settings, builder, threadTypeId, groupId, orderBy, -1L, -1L, eventId, sound2, vibrate2, ringtone2, lights2, sync2, categoryId, partialNotAfter, newestMissingDate, gaps2, debug2, update2, managed2, 0, numbers, withMascotCard);
    } else {
      // Otherwise a plain list request carries every parameter, including the range bounds, with
      // categoryId assigned to sortFallback. Fields are mapped exactly as assigned below, for
      // example eventId to priceLimit and after to maxPrice.
      ThreadListRequest.Builder requestBuilder = new ThreadListRequest.Builder(context);
      requestBuilder.settings = settings;
      requestBuilder.urlBuilder = builder;
      requestBuilder.orderBy = orderBy;
      requestBuilder.typeId = threadTypeId;
      requestBuilder.groupId = groupId;
      requestBuilder.priceLimit = eventId;
      requestBuilder.includeExpired = soundEnabled;
      requestBuilder.expiredFlag = vibrateEnabled;
      requestBuilder.local = lightEnabled;
      requestBuilder.locationIds = this.ringtone;
      requestBuilder.addMascotcardHeader = multiInsertManagement;
      requestBuilder.showDetails = enableGap;
      requestBuilder.showMerchants = deleteOldGap;
      requestBuilder.showCategories = canInsertGap;
      requestBuilder.minPrice = before;
      requestBuilder.maxPrice = after;
      requestBuilder.rangeFlag = notBefore;
      requestBuilder.fallbackValue = notAfter;
      requestBuilder.sortFallback = categoryId;
      requestBuilder.showMascot = withMascotCard;
      ThreadListRequest request = requestBuilder.build();
      sync = request;
    }
    // The single list sync is added after any clean, group and configuration syncs, and one
    // execute call produces the task's status.
    builders.tasks.add(sync);
    status = builders.execute();

    // Token handling runs only for status 1 or 2, and only when before, after and notBefore are
    // all 0; notAfter is not checked here.
    if (status == 1 || status == 2) {
      if (before == 0L && after == 0L && notBefore == 0L) {
        String name = sync.name;

        if (!TextUtils.isEmpty(configuration2)) {
          boolean changed;
          // A change means the list sync reported a non-empty name that differs from the stored
          // token. For example, stored "a" with name "b" re-syncs configuration, while an empty
          // name or "a" does not.
          if (!TextUtils.isEmpty(name) && !configuration2.equals(name)) {
            changed = true;
          } else {
            changed = false;
          }

          if (changed) {
            String smiley3 = settings.getSmileysConfigurationToken();
            String event3 = settings.getEventConfigurationToken();
            String location3 = settings.getLocationConfigurationToken();
            String country3 = settings.getCountryConfigurationToken();
            String mascot3 = settings.getMascotcardConfigurationToken();
            String badge3 = settings.preferences.getString("pepper_badge_configuration_token", null);
            // The current sub-tokens are read first, and then a new preferences instance is
            // created for the configuration sync. The queue is cleared so that only this sync
            // runs, and its status replaces the list status.
            settings = new PepperPreferences(context);
            ConfigSyncable s = new ConfigSyncable(context, settings, smiley3, event3, badge3, location3, country3, mascot3, null);
            builders.tasks.clear();
            builders.tasks.add(s);
            status = builders.execute();
          } else if (!TextUtils.isEmpty(name)) {
            PepperPreferences.PepperEditor editor = settings.newEditor();
            long dateTimeMillis = System.currentTimeMillis();
            editor.editor
                .putString("pepper_configuration_token", name)
                .putLong("pepper_configuration_token_date", dateTimeMillis);
            editor.editor.apply();
          }
        }
      }
    }
    // afterSync receives the list sync whatever status was returned.
    afterSync(sync);
    // gapPosition is echoed only when the caller supplied a value of 0 or more.
    if (gapPosition > -1) {
      result.putInt("arg:gap_position", gapPosition);
    }
    result.putInt("arg:status", status);
    return result;
  }

  /**
   * Queries cached rows of one list between partialAfter and partialNotAfter and collects values
   * into a new list. Rows are split into ranges that end at union-type rows, and one
   * ThreadListSyncable is queued on builder2 for each range that has both a start and an end. The
   * method returns the list, or null when the cursor is null or empty. The groupId parameter
   * shadows the field: the field is the list group, while the parameter fills the key builders'
   * next slot and the syncable's userId.
   */
  public ArrayList<Long> buildGapList(Context context, ValidationSyncTaskBuilder builder2, StringBuilder builder, long beforeId, long groupId, long lastThreadId, long threadListId) {
    ArrayList<Long> numbers = null;
    // Starts at the current time and drops to the oldest positive sync date inside the current
    // range; it is reset to now after each queued range.
    long dateToLimit = System.currentTimeMillis();
    String selection = CacheKeys.threadListId(builder, orderBy, threadTypeId, this.groupId, groupId, lastThreadId, threadListId);
    String[] columns = new String[]{"threads_id", "thread_lists_order",
        "threads_sync_date", "union_type"};
    TextWithArgs wheres = CoroutineUtilsKt.createThreadQuery(context, builder, orderBy, threadTypeId, this.groupId, groupId, lastThreadId, threadListId);
    builder.setLength(0);
    if (!TextUtils.isEmpty(wheres.text)) {
      builder.append('(');
      builder.append(wheres.text);
      builder.append(')');
      builder.append(" AND ");
    }
    ContentHelper.appendFourStrings(builder, "thread_lists_order", " <= ? AND ", "thread_lists_order", " >= ?");
    String table = ContentHelper.buildUriString(CacheKeys.threadListUri(selection), new EmptyHolder());
    SupportSQLiteQueryBuilder queryBuilder = SupportSQLiteQueryBuilder.builder(table);
    queryBuilder.columns(columns);
    String[] args2 = DatabaseUtils.appendSelectionArgs(wheres.arguments,
        new String[]{String.valueOf(partialAfter), String.valueOf(partialNotAfter)});
    queryBuilder.selection(builder.toString(), args2);
    Cursor cursor = PepperApplication2.sharedDatabase.query(queryBuilder.create(), null);
    if (cursor != null) {
      int count = cursor.getCount();
      if (count > 0) {
        // The list is sized to the row count, and this same list object is handed to every
        // syncable built below.
        numbers = new ArrayList<Long>(count);
        long previosSyncDate = 0L;
        long newestMissingDate = 0L;
        while (cursor.moveToNext()) {
          int unionType = cursor.getColumnIndex("union_type");
          // A row of union type "2" closes the current range of threads
          if ("2".equals(cursor.getString(unionType))) {
            // A closing row queues a sync only when the range has both a start and an end.
            // Otherwise the row is ignored and the range continues past it.
            if (previosSyncDate > 0L && newestMissingDate > 0L) {
              ThreadListSyncable.Builder builder3 = new ThreadListSyncable.Builder(context);
              builder3.buffer = builder;
              builder3.listType = threadTypeId;
              builder3.groupId = this.groupId;
              builder3.orderBy = orderBy;
              builder3.userId = groupId;
              builder3.merchantId = lastThreadId;
              builder3.eventId = threadListId;
              builder3.showExpired = soundEnabled;
              builder3.expired = vibrateEnabled;
              builder3.local = lightEnabled;
              builder3.afterTimestamp = previosSyncDate;
              builder3.notAfterTimestamp = newestMissingDate;
              builder3.referenceDate = dateToLimit;
              builder3.threadIds = numbers;
              builder3.background = false;
              ThreadListSyncable sync = builder3.build();
              builder2.tasks.add(sync);
              dateToLimit = System.currentTimeMillis();
              newestMissingDate = 0L;
              previosSyncDate = 0L;
            }
          } else {
            // The value returned for the thread_lists_order column becomes the current range end.
            newestMissingDate = ContentHelper.collectLongColumn(cursor, "threads_id", numbers, "thread_lists_order");
            // The first qualifying value of a range becomes its start, and it qualifies when
            // beforeId is 0 or the value does not exceed beforeId. For example, with beforeId 100,
            // rows at 120 and then 90 give a start of 90.
            if (previosSyncDate == 0L && (beforeId == 0L || newestMissingDate <= beforeId)) {
              previosSyncDate = newestMissingDate;
            }
            long syncDate = cursor.getLong(cursor.getColumnIndex("threads_sync_date"));
            if (syncDate > 0L) {
              dateToLimit = Math.min(dateToLimit, syncDate);
            }
          }
        }
        // After the last row, an open range that has both values set is queued the same way, so
        // trailing rows without a closing union-type row are still synced.
        if (previosSyncDate > 0L && newestMissingDate > 0L) {
          ThreadListSyncable.Builder builder3 = new ThreadListSyncable.Builder(context);
          builder3.buffer = builder;
          builder3.listType = threadTypeId;
          builder3.groupId = this.groupId;
          builder3.orderBy = orderBy;
          builder3.userId = groupId;
          builder3.merchantId = lastThreadId;
          builder3.eventId = threadListId;
          builder3.showExpired = soundEnabled;
          builder3.expired = vibrateEnabled;
          builder3.local = lightEnabled;
          builder3.afterTimestamp = previosSyncDate;
          builder3.notAfterTimestamp = newestMissingDate;
          builder3.referenceDate = dateToLimit;
          builder3.threadIds = numbers;
          builder3.background = false;
          ThreadListSyncable sync = builder3.build();
          builder2.tasks.add(sync);
        }
      }
      cursor.close();
    }
    return numbers;
  }
}
