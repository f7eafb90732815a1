package app.data.dao;

import app.data.entity.Event;

import java.util.Collection;

/**
 * Writes and deletes rows in the events table.
 */
public final class EventDaoImpl implements EventDao {
    public final j.y.u_2 __preparedStmtOfDeleteAll;

    public final j.y.u_2 __preparedStmtOfDeleteById;

    public final j.y.k_2 __db;

    public final j.y.f<Event> __insertionAdapterOfEventEntity;

    public EventDaoImpl(j.y.k_2 database) {
        super();
        this.__db = database;
        // Binds one event to the 19 placeholders, in the same order as the column list in b().
        this.__insertionAdapterOfEventEntity = new j.y.f(database) {
            @Override
            public void a(j.a0.a.g.f statement, Object o) {
                Event event = (Event) o;
                statement.f.bindLong(1, event.id);
                String backgroundColor = event.backgroundColor;
                // Nullable strings are bound as SQL NULL because a null cannot be passed as a
                // string bind.
                if (backgroundColor == null) {
                    statement.f.bindNull(2);
                } else {
                    statement.f.bindString(2, backgroundColor);
                }
                // The color is stored both as text and as an int, in separate columns.
                statement.f.bindLong(3, event.backgroundColorInt);
                String dashboardLogosSmartphoneUrl = event.dashboardLogosSmartphoneUrl;
                if (dashboardLogosSmartphoneUrl == null) {
                    statement.f.bindNull(4);
                } else {
                    statement.f.bindString(4, dashboardLogosSmartphoneUrl);
                }
                String dashboardLogosTabletUrl = event.dashboardLogosTabletUrl;
                if (dashboardLogosTabletUrl == null) {
                    statement.f.bindNull(5);
                } else {
                    statement.f.bindString(5, dashboardLogosTabletUrl);
                }
                String description = event.description;
                if (description == null) {
                    statement.f.bindNull(6);
                } else {
                    statement.f.bindString(6, description);
                }
                String descriptionWithoutLineBreaks = event.descriptionWithoutLineBreaks;
                if (descriptionWithoutLineBreaks == null) {
                    statement.f.bindNull(7);
                } else {
                    statement.f.bindString(7, descriptionWithoutLineBreaks);
                }
                String destinationHash = event.destinationHash;
                if (destinationHash == null) {
                    statement.f.bindNull(8);
                } else {
                    statement.f.bindString(8, destinationHash);
                }
                String foregroundColor = event.foregroundColor;
                if (foregroundColor == null) {
                    statement.f.bindNull(9);
                } else {
                    statement.f.bindString(9, foregroundColor);
                }
                statement.f.bindLong(10, event.foregroundColorInt);
                String heroBannerSmartphoneUrl = event.heroBannerSmartphoneUrl;
                if (heroBannerSmartphoneUrl == null) {
                    statement.f.bindNull(11);
                } else {
                    statement.f.bindString(11, heroBannerSmartphoneUrl);
                }
                String heroBannerTabletUrl = event.heroBannerTabletUrl;
                if (heroBannerTabletUrl == null) {
                    statement.f.bindNull(12);
                } else {
                    statement.f.bindString(12, heroBannerTabletUrl);
                }
                String iconDetailUrl = event.iconDetailUrl;
                if (iconDetailUrl == null) {
                    statement.f.bindNull(13);
                } else {
                    statement.f.bindString(13, iconDetailUrl);
                }
                String iconListUrl = event.iconListUrl;
                if (iconListUrl == null) {
                    statement.f.bindNull(14);
                } else {
                    statement.f.bindString(14, iconListUrl);
                }
                statement.f.bindLong(15, event.orderBy);
                String pepperUrl = event.pepperUrl;
                if (pepperUrl == null) {
                    statement.f.bindNull(16);
                } else {
                    statement.f.bindString(16, pepperUrl);
                }
                statement.f.bindLong(17, event.startDate);
                String title = event.title;
                if (title == null) {
                    statement.f.bindNull(18);
                } else {
                    statement.f.bindString(18, title);
                }
                // Stored as 1 or 0.
                statement.f.bindLong(19, event.shouldBeDisplayedAsBannerInList ? 1 : 0);
            }

            @Override
            public String b() {
                // The Java field heroBannerTabletUrl is written to the column
                // events_hero_banner_table_url; the bind order, not the name, links them.
                return "INSERT OR REPLACE INTO `events` (`events_id`,`events_background_color`,`events_background_color_int`,`events_dashboard_logos_smartphone_url`,`events_dashboard_logos_tablet_url`,`events_description`,`events_description_without_line_breaks`,`events_destination_hash`,`events_foreground_color`,`events_foreground_color_int`,`events_hero_banner_smartphone_url`,`events_hero_banner_table_url`,`events_icon_detail_url`,`events_icon_list_url`,`events_order_by`,`events_pepper_url`,`events_start_date`,`events_title`,`events_should_be_displayed_as_banner_in_list`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__preparedStmtOfDeleteAll = new j.y.u_2(database) {
            @Override
            public String b() {
                // Has no WHERE clause, so it clears the whole table.
                return "DELETE FROM events";
            }
        };
        this.__preparedStmtOfDeleteById = new j.y.u_2(database) {
            @Override
            public String b() {
                return "DELETE FROM events WHERE events_id = ?";
            }
        };
    }

    /**
     * One transaction for the whole collection; a failure part way leaves none of the events
     * committed.
     */
    public void insertAll(Collection<Event> events) {
        this.__db.b();
        this.__db.c();
        try {
            this.__insertionAdapterOfEventEntity.a(events);
            this.__db.i();
        } finally {
            this.__db.f();
        }
    }
}
