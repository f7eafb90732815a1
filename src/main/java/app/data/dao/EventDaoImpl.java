/*
 * Writes Event records to the events table and deletes them by id. The constructor compiles an
 * insertion adapter and shared delete statements against one RoomDatabase. The two public methods
 * borrow these per call, each inside its own transaction. An Event maps to 19 columns: colors are
 * kept both as a string and as an int, and each image or link field is a nullable string.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.Event;

import java.util.Collection;

public final class EventDaoImpl implements EventDao {
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public final RoomDatabase __db;

    public final EntityInsertionAdapter<Event> __insertionAdapterOfEventEntity;

    public EventDaoImpl(RoomDatabase database) {
        super();
        this.__db = database;
        // Turns each Event into one INSERT OR REPLACE row. Storing an event that conflicts with a
        // stored row replaces the whole row, so fields left null in the new object overwrite the
        // stored values with NULL.
        this.__insertionAdapterOfEventEntity = new EntityInsertionAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object o) {
                // Positions 1 to 19 follow the column list in createQuery one for one. Adding or
                // moving a field means changing both in step, or values land in the wrong column.
                Event event = (Event) o;
                statement.bindLong(1, event.id);
                String backgroundColor = event.backgroundColor;
                // A string field may be null, so a null value goes through bindNull rather than
                // bindString. The same pattern repeats for every nullable string below.
                if (backgroundColor == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, backgroundColor);
                }
                // The int form of the background color is bound separately from its string form,
                // and nothing here checks that the two agree.
                statement.bindLong(3, event.backgroundColorInt);
                String dashboardLogosSmartphoneUrl = event.dashboardLogosSmartphoneUrl;
                if (dashboardLogosSmartphoneUrl == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, dashboardLogosSmartphoneUrl);
                }
                String dashboardLogosTabletUrl = event.dashboardLogosTabletUrl;
                if (dashboardLogosTabletUrl == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, dashboardLogosTabletUrl);
                }
                String description = event.description;
                if (description == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, description);
                }
                String descriptionWithoutLineBreaks = event.descriptionWithoutLineBreaks;
                if (descriptionWithoutLineBreaks == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, descriptionWithoutLineBreaks);
                }
                String destinationHash = event.destinationHash;
                if (destinationHash == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, destinationHash);
                }
                String foregroundColor = event.foregroundColor;
                if (foregroundColor == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, foregroundColor);
                }
                statement.bindLong(10, event.foregroundColorInt);
                String heroBannerSmartphoneUrl = event.heroBannerSmartphoneUrl;
                if (heroBannerSmartphoneUrl == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, heroBannerSmartphoneUrl);
                }
                String heroBannerTabletUrl = event.heroBannerTabletUrl;
                if (heroBannerTabletUrl == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, heroBannerTabletUrl);
                }
                String iconDetailUrl = event.iconDetailUrl;
                if (iconDetailUrl == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, iconDetailUrl);
                }
                String iconListUrl = event.iconListUrl;
                if (iconListUrl == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, iconListUrl);
                }
                // orderBy and startDate are bound directly with bindLong, with no null branch.
                statement.bindLong(15, event.orderBy);
                String pepperUrl = event.pepperUrl;
                if (pepperUrl == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, pepperUrl);
                }
                statement.bindLong(17, event.startDate);
                String title = event.title;
                if (title == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, title);
                }
                // The banner flag is stored as 1 or 0, since SQLite has no boolean column type.
                statement.bindLong(19, event.shouldBeDisplayedAsBannerInList ? 1 : 0);
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `events` (`events_id`,`events_background_color`,`events_background_color_int`,`events_dashboard_logos_smartphone_url`,`events_dashboard_logos_tablet_url`,`events_description`,`events_description_without_line_breaks`,`events_destination_hash`,`events_foreground_color`,`events_foreground_color_int`,`events_hero_banner_smartphone_url`,`events_hero_banner_table_url`,`events_icon_detail_url`,`events_icon_list_url`,`events_order_by`,`events_pepper_url`,`events_start_date`,`events_title`,`events_should_be_displayed_as_banner_in_list`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM events";
            }
        };
        // Reusable DELETE for one id, used by deleteById with the id bound at position 1.
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM events WHERE events_id = ?";
            }
        };
    }

    public void insertAll(Collection<Event> events) {
        // Room guard that fails this blocking call if it is made from inside a suspending
        // transaction.
        this.__db.assertNotSuspendingTransaction();
        // All events commit together. An exception from any single insert skips
        // setTransactionSuccessful, so endTransaction discards the whole batch.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfEventEntity.insert(events);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Removes the one event with this id, if it is stored.
     */
    public void deleteById(long eventId) {
        this.__db.assertNotSuspendingTransaction();
        // The id is bound before the transaction opens. The shared statement is handed back in the
        // finally block whether the delete succeeds or throws.
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteById.acquire();
        statement.bindLong(1, eventId);
        this.__db.beginTransaction();
        try {
            // Deleting an id that is not stored affects zero rows and is not an error; the count
            // is not returned.
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteById.release(statement);
        }
    }
}
