/*
 * Stores, reads and removes rows of the threads table. Whole ThreadOptions objects are written
 * either by an insert-or-replace adapter or by an update adapter keyed on threads_id, and one row
 * is read back into a new ThreadOptions by id. Rows are removed one at a time by id, or in one
 * sweep that drops every thread no other table points at. All SQL-bearing objects are built once
 * in the constructor from one RoomDatabase and reused by every call, so the column order in each
 * SQL string must stay in step with the numbered binds and with the aliases the reader looks up.
 * Each write method runs in its own transaction that commits only if its statement finished
 * without throwing. Each pooled statement or query is handed back in a finally block.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import app.data.entity.ThreadOptions;

import java.util.Collection;

/**
 * Every method goes through the single database field. The adapters and statements are bound to
 * that same database and, being final, are never replaced after construction.
 */
public final class ThreadDaoImpl implements ThreadDao {
    /**
     * Supplies the transactions for the write methods and the cursor for getThreadById. The same
     * instance is handed to every adapter and statement, so their work runs on the connection that
     * holds the open transaction.
     */
    public final RoomDatabase database;

    /**
     * Writes whole ThreadOptions rows with INSERT OR REPLACE. insert(Collection) drives it, one
     * execution per element.
     */
    public final EntityInsertionAdapter<ThreadOptions> threadInsertionAdapter;

    /**
     * Rewrites every column of the row whose threads_id equals the object's id. update(Collection)
     * drives it through handleMultiple.
     */
    public final EntityDeletionOrUpdateAdapter<ThreadOptions> threadUpdateAdapter;

    public final SharedSQLiteStatement updateThreadStateStatement;

    /**
     * Shared statement for the orphan sweep. It has no placeholders, so it is executed without any
     * binding.
     */
    public final SharedSQLiteStatement deleteOrphanedThreadsStatement;

    /**
     * Single-row delete keyed on threads_id. Its one placeholder is bound on each call of
     * deleteThread.
     */
    public final SharedSQLiteStatement deleteThreadStatement;

    /**
     * Relative update that lowers threads_comment_count by one inside SQLite, so the result
     * depends on the stored value, not on any copy of the row the caller holds.
     */
    public final SharedSQLiteStatement decrementCommentCountStatement;

    /**
     * Only builds objects. Nothing is sent to SQLite until a method acquires a statement, at which
     * point Room compiles the text returned by that object's createQuery.
     */
    public ThreadDaoImpl(RoomDatabase database) {
        this.database = database;
        // The anonymous subclass supplies the SQL and the binder. EntityInsertionAdapter.insert
        // binds and executes one compiled statement once per element, reusing that statement
        // across the whole collection.
        this.threadInsertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // Names 57 columns and has 57 placeholders; the placeholder at position n receives
                // the value bound at index n in bind below. Adding, removing or reordering a
                // column therefore needs the same change here, in both binders, in the update SQL
                // and in the SELECT of getThreadById. With OR REPLACE, a row that collides with a
                // stored one on a uniqueness constraint replaces it instead of failing, so
                // inserting a thread that is already stored overwrites every one of its columns.
                return "INSERT OR REPLACE INTO `threads` (`threads_id`,`_main_group_id`,`threads_merchant_id`,`threads_type_group_id`,`threads_type`,`threads_user_id`,`threads_is_shipping_free`,`threads_can_vote`,`threads_clearance`,`threads_code`,`threads_comment_count`,`threads_deal_uri`,`threads_discount`,`threads_display_price_as_free`,`threads_display_update_pending`,`threads_editable`,`threads_event_count`,`threads_expiration_date`,`threads_expired`,`threads_featured`,`threads_feed_item_date`,`threads_flaggable`,`threads_group_count`,`threads_has_suggested_keywords`,`threads_has_suggestion_cards`,`threads_hot_date`,`threads_icon_detail_url`,`threads_icon_list_url`,`threads_is_free_shipping_voucher`,`threads_is_hot`,`threads_is_nsfw`,`threads_is_super_hot`,`threads_is_trending`,`threads_last_commented`,`threads_link_uri`,`threads_local`,`threads_next_best_price`,`threads_origin`,`threads_percentage_off`,`threads_previous_vote`,`threads_price`,`threads_price_discount`,`threads_price_off`,`threads_saved`,`threads_saved_at`,`threads_shipping_price`,`threads_show_bumped_status`,`threads_start_date`,`threads_status`,`threads_submitted`,`threads_sync_date`,`threads_temperature_level`,`threads_temperature_rating`,`threads_title`,`threads_tracking_pixel_url`,`threads_updated`,`threads_visit_uri`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                // Called once per element with an already acquired statement. The cast holds
                // because insert only accepts a Collection of ThreadOptions.
                ThreadOptions thread = (ThreadOptions) value;
                // Indexes are 1-based, matching SQLite's numbering of the ? placeholders. The six
                // id-like fields go in as plain longs with no null case.
                statement.bindLong(1, thread.id);
                statement.bindLong(2, thread.mainGroupId);
                statement.bindLong(3, thread.merchantId);
                statement.bindLong(4, thread.typeGroupId);
                statement.bindLong(5, thread.type);
                statement.bindLong(6, thread.userId);
                // Booleans are stored as 1 or 0, and getThreadById turns them back with != 0, so
                // any nonzero value later found in the column also reads as true. Example:
                // isShippingFree true binds 1 and reads back as true.
                statement.bindLong(7, thread.isShippingFree ? 1L : 0L);
                statement.bindLong(8, thread.canVote ? 1L : 0L);
                statement.bindLong(9, thread.clearance ? 1L : 0L);
                String code = thread.code;
                // Nullable text must go through bindNull, because Android's bindString rejects
                // null with an IllegalArgumentException. The same null check repeats for every
                // String field below, and a stored NULL comes back from getString as null.
                if (code == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, code);
                }
                // Bound as a long but read back with getInt. Only values in int range come back
                // unchanged, and the same holds for eventCount, groupCount and previousVote.
                statement.bindLong(11, thread.commentCount);
                String dealUri = thread.dealUri;
                if (dealUri == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, dealUri);
                }
                String discount = thread.discount;
                if (discount == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, discount);
                }
                statement.bindLong(14, thread.displayPriceAsFree ? 1L : 0L);
                statement.bindLong(15, thread.displayUpdatePending ? 1L : 0L);
                statement.bindLong(16, thread.editable ? 1L : 0L);
                statement.bindLong(17, thread.eventCount);
                // Dates are stored as raw longs with no conversion, so whatever unit the caller
                // puts in is the unit read back.
                statement.bindLong(18, thread.expirationDate);
                statement.bindLong(19, thread.expired ? 1L : 0L);
                statement.bindLong(20, thread.featured);
                statement.bindLong(21, thread.feedItemDate);
                statement.bindLong(22, thread.flaggable ? 1L : 0L);
                statement.bindLong(23, thread.groupCount);
                statement.bindLong(24, thread.hasSuggestedKeywords ? 1L : 0L);
                statement.bindLong(25, thread.hasSuggestionCards ? 1L : 0L);
                statement.bindLong(26, thread.hotDate);
                String iconDetailUrl = thread.iconDetailUrl;
                if (iconDetailUrl == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, iconDetailUrl);
                }
                String iconListUrl = thread.iconListUrl;
                if (iconListUrl == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, iconListUrl);
                }
                statement.bindLong(29, thread.isFreeShippingVoucher ? 1L : 0L);
                statement.bindLong(30, thread.isHot ? 1L : 0L);
                statement.bindLong(31, thread.isNsfw ? 1L : 0L);
                statement.bindLong(32, thread.isSuperHot ? 1L : 0L);
                statement.bindLong(33, thread.isTrending ? 1L : 0L);
                statement.bindLong(34, thread.lastCommented);
                String linkUri = thread.linkUri;
                if (linkUri == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, linkUri);
                }
                statement.bindLong(36, thread.local ? 1L : 0L);
                String nextBestPrice = thread.nextBestPrice;
                if (nextBestPrice == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindString(37, nextBestPrice);
                }
                String origin = thread.origin;
                if (origin == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindString(38, origin);
                }
                String percentageOff = thread.percentageOff;
                if (percentageOff == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindString(39, percentageOff);
                }
                statement.bindLong(40, thread.previousVote);
                String price = thread.price;
                if (price == null) {
                    statement.bindNull(41);
                } else {
                    statement.bindString(41, price);
                }
                String priceDiscount = thread.priceDiscount;
                if (priceDiscount == null) {
                    statement.bindNull(42);
                } else {
                    statement.bindString(42, priceDiscount);
                }
                String priceOff = thread.priceOff;
                if (priceOff == null) {
                    statement.bindNull(43);
                } else {
                    statement.bindString(43, priceOff);
                }
                statement.bindLong(44, thread.saved ? 1L : 0L);
                statement.bindLong(45, thread.savedAt);
                String shippingPrice = thread.shippingPrice;
                if (shippingPrice == null) {
                    statement.bindNull(46);
                } else {
                    statement.bindString(46, shippingPrice);
                }
                statement.bindLong(47, thread.showBumpedStatus ? 1L : 0L);
                statement.bindLong(48, thread.startDate);
                String status = thread.status;
                if (status == null) {
                    statement.bindNull(49);
                } else {
                    statement.bindString(49, status);
                }
                statement.bindLong(50, thread.submitted);
                statement.bindLong(51, thread.syncDate);
                String temperatureLevel = thread.temperatureLevel;
                if (temperatureLevel == null) {
                    statement.bindNull(52);
                } else {
                    statement.bindString(52, temperatureLevel);
                }
                // The explicit cast produces the long that bindLong takes. The reader fetches this
                // column with getInt, so only int-range values round-trip unchanged.
                statement.bindLong(53, (long) thread.temperatureRating);
                String title = thread.title;
                if (title == null) {
                    statement.bindNull(54);
                } else {
                    statement.bindString(54, title);
                }
                String trackingPixelUrl = thread.trackingPixelUrl;
                if (trackingPixelUrl == null) {
                    statement.bindNull(55);
                } else {
                    statement.bindString(55, trackingPixelUrl);
                }
                statement.bindLong(56, thread.updated);
                String visitUri = thread.visitUri;
                if (visitUri == null) {
                    statement.bindNull(57);
                } else {
                    statement.bindString(57, visitUri);
                }
            }
        };
        // handleMultiple binds and executes the compiled statement once per element and adds up
        // the rows each execution changed.
        this.threadUpdateAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                // Sets all 57 columns and adds a 58th placeholder for the WHERE clause, so the
                // binder must fill indices 1 through 58. A ThreadOptions whose id has no stored
                // row matches nothing and is skipped without error. OR ABORT makes a constraint
                // violation throw, which undoes that statement and, because the caller then never
                // marks success, the whole batch.
                return "UPDATE OR ABORT `threads` SET `threads_id` = ?,`_main_group_id` = ?,`threads_merchant_id` = ?,`threads_type_group_id` = ?,`threads_type` = ?,`threads_user_id` = ?,`threads_is_shipping_free` = ?,`threads_can_vote` = ?,`threads_clearance` = ?,`threads_code` = ?,`threads_comment_count` = ?,`threads_deal_uri` = ?,`threads_discount` = ?,`threads_display_price_as_free` = ?,`threads_display_update_pending` = ?,`threads_editable` = ?,`threads_event_count` = ?,`threads_expiration_date` = ?,`threads_expired` = ?,`threads_featured` = ?,`threads_feed_item_date` = ?,`threads_flaggable` = ?,`threads_group_count` = ?,`threads_has_suggested_keywords` = ?,`threads_has_suggestion_cards` = ?,`threads_hot_date` = ?,`threads_icon_detail_url` = ?,`threads_icon_list_url` = ?,`threads_is_free_shipping_voucher` = ?,`threads_is_hot` = ?,`threads_is_nsfw` = ?,`threads_is_super_hot` = ?,`threads_is_trending` = ?,`threads_last_commented` = ?,`threads_link_uri` = ?,`threads_local` = ?,`threads_next_best_price` = ?,`threads_origin` = ?,`threads_percentage_off` = ?,`threads_previous_vote` = ?,`threads_price` = ?,`threads_price_discount` = ?,`threads_price_off` = ?,`threads_saved` = ?,`threads_saved_at` = ?,`threads_shipping_price` = ?,`threads_show_bumped_status` = ?,`threads_start_date` = ?,`threads_status` = ?,`threads_submitted` = ?,`threads_sync_date` = ?,`threads_temperature_level` = ?,`threads_temperature_rating` = ?,`threads_title` = ?,`threads_tracking_pixel_url` = ?,`threads_updated` = ?,`threads_visit_uri` = ? WHERE `threads_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                ThreadOptions thread = (ThreadOptions) value;
                // Index 1 sets threads_id to the same value later bound for the WHERE clause, so
                // an update never moves a row to a different id.
                statement.bindLong(1, thread.id);
                statement.bindLong(2, thread.mainGroupId);
                statement.bindLong(3, thread.merchantId);
                statement.bindLong(4, thread.typeGroupId);
                statement.bindLong(5, thread.type);
                statement.bindLong(6, thread.userId);
                statement.bindLong(7, thread.isShippingFree ? 1L : 0L);
                statement.bindLong(8, thread.canVote ? 1L : 0L);
                statement.bindLong(9, thread.clearance ? 1L : 0L);
                String code = thread.code;
                if (code == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, code);
                }
                // The stored comment count is overwritten with the object's value. A ThreadOptions
                // read before a decrementCommentCount call will therefore write the older, higher
                // count back.
                statement.bindLong(11, thread.commentCount);
                String dealUri = thread.dealUri;
                if (dealUri == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, dealUri);
                }
                String discount = thread.discount;
                if (discount == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, discount);
                }
                statement.bindLong(14, thread.displayPriceAsFree ? 1L : 0L);
                statement.bindLong(15, thread.displayUpdatePending ? 1L : 0L);
                statement.bindLong(16, thread.editable ? 1L : 0L);
                statement.bindLong(17, thread.eventCount);
                statement.bindLong(18, thread.expirationDate);
                statement.bindLong(19, thread.expired ? 1L : 0L);
                statement.bindLong(20, thread.featured);
                statement.bindLong(21, thread.feedItemDate);
                statement.bindLong(22, thread.flaggable ? 1L : 0L);
                statement.bindLong(23, thread.groupCount);
                statement.bindLong(24, thread.hasSuggestedKeywords ? 1L : 0L);
                statement.bindLong(25, thread.hasSuggestionCards ? 1L : 0L);
                statement.bindLong(26, thread.hotDate);
                String iconDetailUrl = thread.iconDetailUrl;
                if (iconDetailUrl == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, iconDetailUrl);
                }
                String iconListUrl = thread.iconListUrl;
                if (iconListUrl == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, iconListUrl);
                }
                statement.bindLong(29, thread.isFreeShippingVoucher ? 1L : 0L);
                statement.bindLong(30, thread.isHot ? 1L : 0L);
                statement.bindLong(31, thread.isNsfw ? 1L : 0L);
                statement.bindLong(32, thread.isSuperHot ? 1L : 0L);
                statement.bindLong(33, thread.isTrending ? 1L : 0L);
                statement.bindLong(34, thread.lastCommented);
                String linkUri = thread.linkUri;
                if (linkUri == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, linkUri);
                }
                statement.bindLong(36, thread.local ? 1L : 0L);
                String nextBestPrice = thread.nextBestPrice;
                if (nextBestPrice == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindString(37, nextBestPrice);
                }
                String origin = thread.origin;
                if (origin == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindString(38, origin);
                }
                String percentageOff = thread.percentageOff;
                if (percentageOff == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindString(39, percentageOff);
                }
                statement.bindLong(40, thread.previousVote);
                String price = thread.price;
                if (price == null) {
                    statement.bindNull(41);
                } else {
                    statement.bindString(41, price);
                }
                String priceDiscount = thread.priceDiscount;
                if (priceDiscount == null) {
                    statement.bindNull(42);
                } else {
                    statement.bindString(42, priceDiscount);
                }
                String priceOff = thread.priceOff;
                if (priceOff == null) {
                    statement.bindNull(43);
                } else {
                    statement.bindString(43, priceOff);
                }
                statement.bindLong(44, thread.saved ? 1L : 0L);
                statement.bindLong(45, thread.savedAt);
                String shippingPrice = thread.shippingPrice;
                if (shippingPrice == null) {
                    statement.bindNull(46);
                } else {
                    statement.bindString(46, shippingPrice);
                }
                statement.bindLong(47, thread.showBumpedStatus ? 1L : 0L);
                statement.bindLong(48, thread.startDate);
                String status = thread.status;
                if (status == null) {
                    statement.bindNull(49);
                } else {
                    statement.bindString(49, status);
                }
                statement.bindLong(50, thread.submitted);
                statement.bindLong(51, thread.syncDate);
                String temperatureLevel = thread.temperatureLevel;
                if (temperatureLevel == null) {
                    statement.bindNull(52);
                } else {
                    statement.bindString(52, temperatureLevel);
                }
                statement.bindLong(53, (long) thread.temperatureRating);
                String title = thread.title;
                if (title == null) {
                    statement.bindNull(54);
                } else {
                    statement.bindString(54, title);
                }
                String trackingPixelUrl = thread.trackingPixelUrl;
                if (trackingPixelUrl == null) {
                    statement.bindNull(55);
                } else {
                    statement.bindString(55, trackingPixelUrl);
                }
                statement.bindLong(56, thread.updated);
                String visitUri = thread.visitUri;
                if (visitUri == null) {
                    statement.bindNull(57);
                } else {
                    statement.bindString(57, visitUri);
                }
                // WHERE `threads_id` = ?
                statement.bindLong(58, thread.id);
            }
        };
        this.updateThreadStateStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE threads SET threads_editable = ?, threads_previous_vote = ?, threads_saved = ?, threads_can_vote = ?, threads_display_update_pending = ?";
            }
        };
        // Removes threads no longer referenced by any list, pin, activity, suggestion or action
        this.deleteOrphanedThreadsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Each LEFT JOIN keeps every thread and fills the joined columns with NULL when no
                // matching row exists, so a thread passes the WHERE only if all five joins found
                // nothing. Example: thread 7 with one row in pinned_threads gets
                // pinned_threads_thread_id = 7, fails the IS NULL test and is kept. Thread 8 with
                // no rows in any of the five tables yields only NULLs and is deleted. A thread
                // matched by several rows appears several times in the subquery, which IN
                // tolerates.
                return "DELETE FROM threads WHERE threads_id IN ( SELECT threads_id FROM threads LEFT JOIN thread_lists ON (thread_lists_thread_id = threads_id) LEFT JOIN pinned_threads ON (pinned_threads_thread_id = threads_id) LEFT JOIN activities ON (activities_thread_id = threads_id) LEFT JOIN thread_suggestions ON (thread_suggestions_display_thread_id = threads_id) LEFT JOIN actions ON (actions_thread_id = threads_id) WHERE thread_lists_thread_id IS NULL AND pinned_threads_thread_id IS NULL AND activities_id IS NULL AND thread_suggestions_id IS NULL AND actions_id IS NULL)";
            }
        };
        this.deleteThreadStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Matches only rows with the bound id, and an id that is not stored removes
                // nothing.
                return "DELETE FROM threads WHERE threads_id = ?";
            }
        };
        this.decrementCommentCountStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The subtraction runs inside SQLite, so two calls lower the stored count by two
                // even if the caller's copy is stale. No lower bound is applied: a stored 0
                // becomes -1. An id with no row changes nothing.
                return "UPDATE threads SET threads_comment_count = (threads_comment_count - 1) WHERE threads_id = ?";
            }
        };
    }

    /**
     * The whole collection is written in one transaction, so either every row is stored or, if any
     * bind or insert throws, none is. An empty collection opens and commits an empty transaction.
     */
    @Override
    public void insert(Collection<ThreadOptions> threads) {
        // Room's check, which throws an exception when this blocking call is made inside a
        // suspending transaction from a thread that does not own it. Each method here calls it
        // before touching the connection.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.threadInsertionAdapter.insert(threads);
            // Marked only after every row was written. Reaching the finally without this mark
            // makes endTransaction roll back.
            this.database.setTransactionSuccessful();
        } finally {
            // Runs on success and on failure alike, and must always pair with beginTransaction, or
            // the connection would stay inside an open transaction.
            this.database.endTransaction();
        }
    }

    /**
     * Uses the same transaction pattern as insert, but changes rows in place by id. The total that
     * handleMultiple returns is dropped, so callers cannot tell how many of the given threads were
     * actually stored and changed.
     */
    @Override
    public void update(Collection<ThreadOptions> threads) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.threadUpdateAdapter.handleMultiple(threads);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the thread with the given id, or null when no row has it, so callers must handle
     * null. The read is one query with no explicit transaction.
     */
    @Override
    public ThreadOptions getThreadById(long id) {
        ThreadOptions threadOptions;
        RoomDatabase sessionHandle = this.database;
        // acquire hands out a pooled query object sized for one argument, which must be released
        // in the finally below. The SELECT aliases every column with its own name so the index
        // lookups that follow find them.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT `threads`.`threads_id` AS `threads_id`, `threads`.`_main_group_id` AS `_main_group_id`, `threads`.`threads_merchant_id` AS `threads_merchant_id`, `threads`.`threads_type_group_id` AS `threads_type_group_id`, `threads`.`threads_type` AS `threads_type`, `threads`.`threads_user_id` AS `threads_user_id`, `threads`.`threads_is_shipping_free` AS `threads_is_shipping_free`, `threads`.`threads_can_vote` AS `threads_can_vote`, `threads`.`threads_clearance` AS `threads_clearance`, `threads`.`threads_code` AS `threads_code`, `threads`.`threads_comment_count` AS `threads_comment_count`, `threads`.`threads_deal_uri` AS `threads_deal_uri`, `threads`.`threads_discount` AS `threads_discount`, `threads`.`threads_display_price_as_free` AS `threads_display_price_as_free`, `threads`.`threads_display_update_pending` AS `threads_display_update_pending`, `threads`.`threads_editable` AS `threads_editable`, `threads`.`threads_event_count` AS `threads_event_count`, `threads`.`threads_expiration_date` AS `threads_expiration_date`, `threads`.`threads_expired` AS `threads_expired`, `threads`.`threads_featured` AS `threads_featured`, `threads`.`threads_feed_item_date` AS `threads_feed_item_date`, `threads`.`threads_flaggable` AS `threads_flaggable`, `threads`.`threads_group_count` AS `threads_group_count`, `threads`.`threads_has_suggested_keywords` AS `threads_has_suggested_keywords`, `threads`.`threads_has_suggestion_cards` AS `threads_has_suggestion_cards`, `threads`.`threads_hot_date` AS `threads_hot_date`, `threads`.`threads_icon_detail_url` AS `threads_icon_detail_url`, `threads`.`threads_icon_list_url` AS `threads_icon_list_url`, `threads`.`threads_is_free_shipping_voucher` AS `threads_is_free_shipping_voucher`, `threads`.`threads_is_hot` AS `threads_is_hot`, `threads`.`threads_is_nsfw` AS `threads_is_nsfw`, `threads`.`threads_is_super_hot` AS `threads_is_super_hot`, `threads`.`threads_is_trending` AS `threads_is_trending`, `threads`.`threads_last_commented` AS `threads_last_commented`, `threads`.`threads_link_uri` AS `threads_link_uri`, `threads`.`threads_local` AS `threads_local`, `threads`.`threads_next_best_price` AS `threads_next_best_price`, `threads`.`threads_origin` AS `threads_origin`, `threads`.`threads_percentage_off` AS `threads_percentage_off`, `threads`.`threads_previous_vote` AS `threads_previous_vote`, `threads`.`threads_price` AS `threads_price`, `threads`.`threads_price_discount` AS `threads_price_discount`, `threads`.`threads_price_off` AS `threads_price_off`, `threads`.`threads_saved` AS `threads_saved`, `threads`.`threads_saved_at` AS `threads_saved_at`, `threads`.`threads_shipping_price` AS `threads_shipping_price`, `threads`.`threads_show_bumped_status` AS `threads_show_bumped_status`, `threads`.`threads_start_date` AS `threads_start_date`, `threads`.`threads_status` AS `threads_status`, `threads`.`threads_submitted` AS `threads_submitted`, `threads`.`threads_sync_date` AS `threads_sync_date`, `threads`.`threads_temperature_level` AS `threads_temperature_level`, `threads`.`threads_temperature_rating` AS `threads_temperature_rating`, `threads`.`threads_title` AS `threads_title`, `threads`.`threads_tracking_pixel_url` AS `threads_tracking_pixel_url`, `threads`.`threads_updated` AS `threads_updated`, `threads`.`threads_visit_uri` AS `threads_visit_uri` FROM threads WHERE threads_id = ?", 1);
        // The id fills the single placeholder of the WHERE clause.
        statement.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        // The false argument leaves the cursor uncopied, and null passes no cancellation signal.
        // The cursor stays open until the finally closes it.
        Cursor _cursor = DBUtil.query(sessionHandle, statement, false, null);
        try {
            // Each lookup throws IllegalArgumentException if its alias is missing from the result,
            // so a mismatch between the SELECT and these names fails on the first call rather than
            // reading the wrong column.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_id");
            int _cursorIndexOfMainGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "_main_group_id");
            int _cursorIndexOfMerchantId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_merchant_id");
            int _cursorIndexOfTypeGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_type_group_id");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_type");
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_user_id");
            int _cursorIndexOfIsShippingFree = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_shipping_free");
            int _cursorIndexOfCanVote = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_can_vote");
            int _cursorIndexOfClearance = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_clearance");
            int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_code");
            int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_comment_count");
            int _cursorIndexOfDealUri = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_deal_uri");
            int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_discount");
            int _cursorIndexOfDisplayPriceAsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_display_price_as_free");
            int _cursorIndexOfDisplayUpdatePending = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_display_update_pending");
            int _cursorIndexOfEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_editable");
            int _cursorIndexOfEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_event_count");
            int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_expiration_date");
            int _cursorIndexOfExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_expired");
            int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_featured");
            int _cursorIndexOfFeedItemDate = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_feed_item_date");
            int _cursorIndexOfFlaggable = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_flaggable");
            int _cursorIndexOfGroupCount = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_group_count");
            int _cursorIndexOfHasSuggestedKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_has_suggested_keywords");
            int _cursorIndexOfHasSuggestionCards = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_has_suggestion_cards");
            int _cursorIndexOfHotDate = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_hot_date");
            int _cursorIndexOfIconDetailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_icon_detail_url");
            int _cursorIndexOfIconListUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_icon_list_url");
            int _cursorIndexOfIsFreeShippingVoucher = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_free_shipping_voucher");
            int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_hot");
            int _cursorIndexOfIsNsfw = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_nsfw");
            int _cursorIndexOfIsSuperHot = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_super_hot");
            int _cursorIndexOfIsTrending = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_trending");
            int _cursorIndexOfLastCommented = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_last_commented");
            int _cursorIndexOfLinkUri = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_link_uri");
            int _cursorIndexOfLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_local");
            int _cursorIndexOfNextBestPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_next_best_price");
            int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_origin");
            int _cursorIndexOfPercentageOff = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_percentage_off");
            int _cursorIndexOfPreviousVote = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_previous_vote");
            int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_price");
            int _cursorIndexOfPriceDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_price_discount");
            int _cursorIndexOfPriceOff = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_price_off");
            int _cursorIndexOfSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_saved");
            int _cursorIndexOfSavedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_saved_at");
            int _cursorIndexOfShippingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_shipping_price");
            int _cursorIndexOfShowBumpedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_show_bumped_status");
            int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_start_date");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_status");
            int _cursorIndexOfSubmitted = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_submitted");
            int _cursorIndexOfSyncDate = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_sync_date");
            int _cursorIndexOfTemperatureLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_temperature_level");
            int _cursorIndexOfTemperatureRating = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_temperature_rating");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_title");
            int _cursorIndexOfTrackingPixelUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_tracking_pixel_url");
            int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_updated");
            int _cursorIndexOfVisitUri = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_visit_uri");
            // moveToFirst is false on an empty result, which gives the null return. Nothing moves
            // the cursor further, so only the first row is read.
            if (_cursor.moveToFirst()) {
                // The object is filled field by field through its public fields, in the same
                // column order the binders use.
                threadOptions = new ThreadOptions();
                threadOptions.id = _cursor.getLong(_cursorIndexOfId);
                threadOptions.mainGroupId = _cursor.getLong(_cursorIndexOfMainGroupId);
                threadOptions.merchantId = _cursor.getLong(_cursorIndexOfMerchantId);
                threadOptions.typeGroupId = _cursor.getLong(_cursorIndexOfTypeGroupId);
                threadOptions.type = _cursor.getLong(_cursorIndexOfType);
                threadOptions.userId = _cursor.getLong(_cursorIndexOfUserId);
                // Reversing the 1/0 encoding with != 0 turns every nonzero stored integer into
                // true.
                threadOptions.isShippingFree = _cursor.getInt(_cursorIndexOfIsShippingFree) != 0;
                threadOptions.canVote = _cursor.getInt(_cursorIndexOfCanVote) != 0;
                threadOptions.clearance = _cursor.getInt(_cursorIndexOfClearance) != 0;
                // getString yields null for a NULL column, so the nulls written with bindNull come
                // back as null. The numeric getters have no null case, so every long and int field
                // ends up set.
                threadOptions.code = _cursor.getString(_cursorIndexOfCode);
                threadOptions.commentCount = _cursor.getInt(_cursorIndexOfCommentCount);
                threadOptions.dealUri = _cursor.getString(_cursorIndexOfDealUri);
                threadOptions.discount = _cursor.getString(_cursorIndexOfDiscount);
                threadOptions.displayPriceAsFree = _cursor.getInt(_cursorIndexOfDisplayPriceAsFree) != 0;
                threadOptions.displayUpdatePending = _cursor.getInt(_cursorIndexOfDisplayUpdatePending) != 0;
                threadOptions.editable = _cursor.getInt(_cursorIndexOfEditable) != 0;
                threadOptions.eventCount = _cursor.getInt(_cursorIndexOfEventCount);
                threadOptions.expirationDate = _cursor.getLong(_cursorIndexOfExpirationDate);
                threadOptions.expired = _cursor.getInt(_cursorIndexOfExpired) != 0;
                threadOptions.featured = _cursor.getLong(_cursorIndexOfFeatured);
                threadOptions.feedItemDate = _cursor.getLong(_cursorIndexOfFeedItemDate);
                threadOptions.flaggable = _cursor.getInt(_cursorIndexOfFlaggable) != 0;
                threadOptions.groupCount = _cursor.getInt(_cursorIndexOfGroupCount);
                threadOptions.hasSuggestedKeywords = _cursor.getInt(_cursorIndexOfHasSuggestedKeywords) != 0;
                threadOptions.hasSuggestionCards = _cursor.getInt(_cursorIndexOfHasSuggestionCards) != 0;
                threadOptions.hotDate = _cursor.getLong(_cursorIndexOfHotDate);
                threadOptions.iconDetailUrl = _cursor.getString(_cursorIndexOfIconDetailUrl);
                threadOptions.iconListUrl = _cursor.getString(_cursorIndexOfIconListUrl);
                threadOptions.isFreeShippingVoucher = _cursor.getInt(_cursorIndexOfIsFreeShippingVoucher) != 0;
                threadOptions.isHot = _cursor.getInt(_cursorIndexOfIsHot) != 0;
                threadOptions.isNsfw = _cursor.getInt(_cursorIndexOfIsNsfw) != 0;
                threadOptions.isSuperHot = _cursor.getInt(_cursorIndexOfIsSuperHot) != 0;
                threadOptions.isTrending = _cursor.getInt(_cursorIndexOfIsTrending) != 0;
                threadOptions.lastCommented = _cursor.getLong(_cursorIndexOfLastCommented);
                threadOptions.linkUri = _cursor.getString(_cursorIndexOfLinkUri);
                threadOptions.local = _cursor.getInt(_cursorIndexOfLocal) != 0;
                threadOptions.nextBestPrice = _cursor.getString(_cursorIndexOfNextBestPrice);
                threadOptions.origin = _cursor.getString(_cursorIndexOfOrigin);
                threadOptions.percentageOff = _cursor.getString(_cursorIndexOfPercentageOff);
                threadOptions.previousVote = _cursor.getInt(_cursorIndexOfPreviousVote);
                threadOptions.price = _cursor.getString(_cursorIndexOfPrice);
                threadOptions.priceDiscount = _cursor.getString(_cursorIndexOfPriceDiscount);
                threadOptions.priceOff = _cursor.getString(_cursorIndexOfPriceOff);
                threadOptions.saved = _cursor.getInt(_cursorIndexOfSaved) != 0;
                threadOptions.savedAt = _cursor.getLong(_cursorIndexOfSavedAt);
                threadOptions.shippingPrice = _cursor.getString(_cursorIndexOfShippingPrice);
                threadOptions.showBumpedStatus = _cursor.getInt(_cursorIndexOfShowBumpedStatus) != 0;
                threadOptions.startDate = _cursor.getLong(_cursorIndexOfStartDate);
                threadOptions.status = _cursor.getString(_cursorIndexOfStatus);
                threadOptions.submitted = _cursor.getLong(_cursorIndexOfSubmitted);
                threadOptions.syncDate = _cursor.getLong(_cursorIndexOfSyncDate);
                threadOptions.temperatureLevel = _cursor.getString(_cursorIndexOfTemperatureLevel);
                threadOptions.temperatureRating = _cursor.getInt(_cursorIndexOfTemperatureRating);
                threadOptions.title = _cursor.getString(_cursorIndexOfTitle);
                threadOptions.trackingPixelUrl = _cursor.getString(_cursorIndexOfTrackingPixelUrl);
                threadOptions.updated = _cursor.getLong(_cursorIndexOfUpdated);
                threadOptions.visitUri = _cursor.getString(_cursorIndexOfVisitUri);
            } else {
                threadOptions = null;
            }
            // The finally block still runs after this value is computed, so the cursor and query
            // are released before the caller gets the object.
            return threadOptions;
        } finally {
            // The cursor is closed first, then the query is returned to the pool. Both steps run
            // even when a column lookup or getter throws.
            _cursor.close();
            statement.release();
        }
    }

    /**
     * Removes the threads that no list, pin, activity, suggestion or action names any more; returns
     * how many went.
     */
    @Override
    public int deleteOrphanedThreads() {
        this.database.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement, or a fresh one if it is already in use.
        // The matching release in the finally returns it after the transaction has ended, on
        // failure as well as on success.
        SupportSQLiteStatement statement = this.deleteOrphanedThreadsStatement.acquire();
        this.database.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows the DELETE removed. The number is
            // held in a local so the transaction can be marked successful before it is returned.
            // Example: three unreferenced threads give 3, and none give 0.
            int deleted = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return deleted;
        } finally {
            // If the delete throws, success was never marked, so this rolls back and the exception
            // propagates instead of a count.
            this.database.endTransaction();
            this.deleteOrphanedThreadsStatement.release(statement);
        }
    }

    /**
     * Removes the thread's row; the lists, pins and metadata that name it are the callers' to clear.
     */
    @Override
    public void deleteThread(long id) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteThreadStatement.acquire();
        // The id is bound before the transaction opens. Binding changes only the statement, not
        // the database.
        statement.bindLong(1, id);
        this.database.beginTransaction();
        try {
            // The changed-row count is discarded, so deleting an id that is not stored completes
            // silently.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteThreadStatement.release(statement);
        }
    }

    @Override
    public void decrementCommentCount(long id) {
        this.database.assertNotSuspendingTransaction();
        // Follows the same acquire, bind, transaction and release sequence as deleteThread, with
        // the single placeholder standing for the WHERE id.
        SupportSQLiteStatement statement = this.decrementCommentCountStatement.acquire();
        statement.bindLong(1, id);
        this.database.beginTransaction();
        try {
            // The number of changed rows is not returned, so callers cannot tell whether the id
            // existed.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Returns the shared statement only after endTransaction, whether the update committed
            // or rolled back.
            this.decrementCommentCountStatement.release(statement);
        }
    }
}
