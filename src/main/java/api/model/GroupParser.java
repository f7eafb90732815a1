package api.model;

import android.content.Context;
import android.database.Cursor;
import android.util.JsonReader;

import app.badge.EmptyHolder;
import app.util.ContentHelper;
import app.badge.CoroutineUtilsKt;
import app.android.client.core.application.PepperApplication2;
import app.data.entity.ThreadSummary;
import app.init.ContextParser;
import app.provider.uri.ContentUris;

import java.io.IOException;

/**
 * The JSON parser implementation for {@link ThreadSummary} group objects
 * 
 */
public class GroupParser extends ContextParser {
    /** The type of operation calling the parser. */
    public final int type;
    
    public long groupId = -1;
    public String groupName;
    public boolean defaultGroup = false, hasDeals = false, hasDiscussions = false;
    /** The sync dates of the stored groups by id, or null when stored groups are not tracked. */
    public final androidx.collection.LongSparseArray<Long> groupSyncDates;

    /** The content values object holding group data. */
    public ThreadSummary group;

    /**
     * Creates a new instance of {@link GroupParser}
     * 
     * @param context
     *            The application context.
     * @param type
     *            The type of operation calling the parser.
     */
    public GroupParser(Context context, Bundle2 syncStore, int type, boolean trackExistingGroups) {
        super(context, syncStore);
        
        this.type = type;
        if(trackExistingGroups) {
            // Columns are fetched sorted by groups_id, which matches the ascending key order the
            // sync-date map keeps.
            String uri = ContentHelper.buildUriString(ContentUris.groupsUri, new EmptyHolder());
            androidx.sqlite.db.SupportSQLiteQuery query_2 = androidx.sqlite.db.SupportSQLiteQueryBuilder.builder(uri)
                    .columns(new String[]{"groups_id", "groups_flag", "groups_sync_date"}).orderBy("groups_id").create();
            Cursor cursor = PepperApplication2.sharedDatabase.query(query_2, null);
            // A null cursor still yields an empty, non-null map, so tracking stays on and every
            // group id is treated as new.
            if(cursor != null) {
                groupSyncDates = new androidx.collection.LongSparseArray<>(cursor.getCount());
                while(cursor.moveToNext()) {
                    int flag = cursor.getInt(cursor.getColumnIndex("groups_flag"));
                    // Groups with flag 0 or 4 get a sync date of 0, so readItem never treats them
                    // as recently synced and always skips them once found.
                    if(flag != 0 && flag != 4) {
                        groupSyncDates.append(cursor.getLong(cursor.getColumnIndex("groups_id")), Long.valueOf(cursor.getLong(cursor.getColumnIndex("groups_sync_date"))));
                    } else {
                        groupSyncDates.append(cursor.getLong(cursor.getColumnIndex("groups_id")), Long.valueOf(0L));
                    }
                }
                cursor.close();
            } else {
                groupSyncDates = new androidx.collection.LongSparseArray<>(10);
            }
        } else {
            // A null map means every parsed group is taken as is, with no cache lookup.
            groupSyncDates = null;
        }
    }
    
    /**
     * The parser builder class for {@link GroupParser}
     * 
     */
    public static class Builder {
        /** The application context. */
        public final Context context;
        public Bundle2 cache;
        public int limit = 0;
        
        public boolean track = false;

        /**
         * Creates a new instance of {@link Builder} to build a new
         * {@link GroupParser}
         * 
         * @param context
         *            The application context.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public GroupParser build() {
            return new GroupParser(context, cache, limit, track);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void readItem(final JsonReader reader, String name) throws IOException {
        if ("group_id".equals(name)) {
            this.groupId = reader.nextLong();
            //check whether this group is already in our cache
            if(groupSyncDates == null) {
                group.id = groupId;
            } else {
                // The id index is found by binary search over the keys.
                final int index = groupSyncDates.indexOfKey(groupId);
                if(index > -1) {
                    final long sync_date = groupSyncDates.get(groupId).longValue();
                    if(sync_date > 0) {
                        //group exists in cache and was synchronized more than 5 days ago -> update
                        if(syncTimestamp - sync_date > 5 * 1000 * 60 * 60 * 24) {
                            // Storing the new timestamp means a second occurrence of the same id
                            // in this sync is skipped rather than updated again.
                            groupSyncDates.append(groupId, Long.valueOf(syncTimestamp));
                            group.id = groupId;
                            return;
                        }
                    }
                    //otherwise skip the rest
                    while (reader.hasNext())
                        reader.skipValue();
                } else {
                    //group does not exist in cache -> insert
                    groupSyncDates.append(groupId, Long.valueOf(syncTimestamp));
                    group.id = groupId;
                }
            }
        } else if ("default".equals(name)) {
            defaultGroup = reader.nextBoolean();
            group.isDefault = defaultGroup;
        } else if ("icon_detail_url".equals(name)) {
            group.iconDetailUrl = reader.nextString();
        } else if ("icon_list_url".equals(name)) {
            group.iconListUrl = reader.nextString();
        } else if("name".equals(name)) {
            groupName = reader.nextString();
            group.title = groupName;
        } else if ("header_description".equals(name)) {
            group.description = reader.nextString();
            group.descriptionWithoutLineBreaks = CoroutineUtilsKt.toPlainText(group.description);
        } else if("pepper_url".equals(name)) {
            group.siteUrl = reader.nextString();
        } else if ("display_order".equals(name)) {
            group.displayOrder = reader.nextLong();
        } else if ("statistics".equals(name)) {
            reader.beginObject();
            while (reader.hasNext()) {
                final String key = reader.nextName();
                if ("active_deal_count".equals(key)) {
                    group.activeDealCount = reader.nextInt();
                } else if ("active_voucher_count".equals(key)) {
                    group.activeVoucherCount = reader.nextInt();
                } else if ("thread_count".equals(key)) {
                    group.threadCount = reader.nextInt();
                } else if ("comment_count".equals(key)) {
                    group.commentCount = reader.nextInt();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } else if ("submittable_thread_types".equals(name)) {
            boolean submittable_votes = false;
            boolean submittable_deals = false;
            boolean submittable_discussion = false;

            reader.beginArray();
            while (reader.hasNext()) {
                final long threadType = reader.nextLong();
                if (threadType == 1) {
                    submittable_votes = true;
                } else if (threadType == 2) {
                    submittable_deals = true;
                } else if (threadType == 3 || threadType == 4) {
                    submittable_discussion = true;
                }
            }
            reader.endArray();

            group.threadTypeDeal = submittable_votes;
            group.threadTypeVoucher = submittable_deals;
            // Deal-or-voucher is set when either votes or deals can be submitted; thread types 3
            // and 4 both mark discussions.
            group.threadTypeDealVoucher = submittable_votes || submittable_deals;
            group.threadTypeDiscussionFeedback = submittable_discussion;
        } else if ("sections".equals(name)) {
            // The flags are reset before reading so a repeated "sections" key reflects only the
            // last array.
            hasDeals = false;
            hasDiscussions = false;
            reader.beginArray();
            while (reader.hasNext()) {
                String section = reader.nextString();
                if (section.equals("deals")) {
                    hasDeals = true;
                } else if (section.equals("discussions")) {
                    hasDiscussions = true;
                }
            }
            reader.endArray();

            group.sectionDeals = hasDeals;
            group.sectionDiscussions = hasDiscussions;
        } else if("hero_banner_smartphone_url".equals(name)) {
            group.heroBannerSmartphoneUrl = reader.nextString();
        } else if("hero_banner_tablet_url".equals(name)) {
            group.heroBannerTabletUrl = reader.nextString();
        } else {
            reader.skipValue();
        }
    }

    /** Resets the parameters for a new object. */
    @Override
    public void onItemStart() {
        // A fresh entity per object keeps values from the previous group out of the next one.
        group = new ThreadSummary();
        this.groupId = -1;
        groupName = null;
        defaultGroup = false;
        hasDeals = false;
        hasDiscussions = false;
    }

    /** Fills the default parameters for the group and adds it to the sync store */
    @Override
    public void onItemEnd() {
        // Every group is stamped with the operation type and the sync time, whatever the JSON
        // held.
        group.flag = type;
        group.syncDate = syncTimestamp;

        //add to sync store
        if(syncStore.groups == null)
            syncStore.groups = new androidx.collection.ArrayMap<>();

        // Groups are keyed by id, so a later object with the same id replaces the earlier one.
        syncStore.groups.put(group.id, group);
    }
}
