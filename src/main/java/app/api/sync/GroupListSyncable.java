/*
 * Loads a list of groups (default, popular or per thread type) and writes it to the local
 * database. GroupListBuilder collects the list type, thread type, section and flags, creates
 * preferences when none are given, and builds the immutable syncable. sync first skips default
 * lists that were synced recently. Otherwise it derives a cache key and a query from the same
 * three values, fetches with a ThreadCollector parser and stamps the last-sync time for default
 * lists. The parsed bundle is applied only when something was parsed, and the result is 1 for done
 * or skipped and 2 for an empty reply.
 */
package app.api.sync;

import android.content.Context;
import android.text.TextUtils;

import api.http.JsonFormatHeaders;
import api.http.RestApiClient;
import api.http.MultipartRequest.Header;
import api.model.Bundle2;
import api.model.ThreadCollector;
import app.android.client.core.application.PepperApplication2;
import app.badge.ChangeApplier;
import app.badge.CoroutineUtilsKt;
import app.cache.CacheKeys;
import app.init.ContextParser;
import app.preferences.PepperPreferences;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class GroupListSyncable extends Syncable {
    public final int listType;
    public final long threadType;
    public final long section;
    public final boolean forceRefresh;
    public final PepperPreferences prefs;
    public final boolean background;
    /**
     * Private buffer for building cache keys, kept apart from the client's URL buffer.
     */
    public final StringBuilder urlBuilder;

    private GroupListSyncable(final Context context,
                              final int listType,
                              final long threadType,
                              final long section,
                              final PepperPreferences prefs,
                              final boolean forceRefresh,
                              final boolean background) {
        super(context);
        this.listType = listType;
        this.threadType = threadType;
        this.section = section;
        this.forceRefresh = forceRefresh;
        this.prefs = prefs;
        this.background = background;
        urlBuilder = new StringBuilder();
    }

    @Override
    public int sync(final RestApiClient client) throws ErrorSyncableException {
        final ContextParser parser;
        final Bundle2 cache = new Bundle2();

        final String key;

        // Only list type 0 is throttled. The stored time is chosen by thread type 3 first, then
        // section 1 or 2, and any other combination uses 0.
        if (listType == 0) {
            final long lastDateSync;
            if (threadType == 3) {
                lastDateSync = prefs.preferences.getLong("last_date_sync_discussion_groups", 0L);
            } else if (section == 1) {
                lastDateSync = prefs.preferences.getLong("last_date_sync_section_deal_groups", 0L);
            } else if (section == 2) {
                lastDateSync = prefs.preferences.getLong("last_date_sync_section_discussion_groups", 0L);
            } else {
                lastDateSync = 0;
            }

            // Returning 1 here reports success without sending any request, and forceRefresh
            // bypasses this check.
            if (!forceRefresh && !CoroutineUtilsKt.isSyncDue(lastDateSync)) {
                return 1;
            }
        }

        // A thread type above -1 takes priority over the section in the key. Example: list type 1,
        // thread type -1 and section 2 give groupListId(3, -1, 2), while list type 0 or 2 with no
        // thread type falls to groupSectionListId(section).
        if (threadType > -1) {
            if (listType == 1) {
                key = CacheKeys.groupListId(urlBuilder, 3, threadType, -1L);
            } else if (listType == 2) {
                key = CacheKeys.groupListId(urlBuilder, 2, threadType, -1L);
            } else {
                key = CacheKeys.groupListId(urlBuilder, 0, threadType, -1L);
            }
        } else {
            if (listType == 1) {
                key = CacheKeys.groupListId(urlBuilder, 3, -1L, section);
            } else {
                key = CacheKeys.groupSectionListId(urlBuilder, section);
            }
        }

        final ThreadCollector.Builder builder = new ThreadCollector.Builder(context);
        builder.cache = cache;
        builder.searchQuery = key;
        parser = new ThreadCollector(builder.context, cache, key, builder.threadTypeId, builder.loadFromCache);

        client.urlBuilder.setLength(0);
        client.urlBuilder.append("https://www.deals.example/rest_api/v2/").append("group");
        // List type 2 sends only the thread type. Other types send list=popular for 1 and
        // list=default for anything else, plus at most one filter, e.g. type 0, thread -1 and
        // section 1 end in ?list=default&section=deals.
        if (listType == 2) {
            client.urlBuilder.append('?').append("thread_type").append('=').append(threadType);
        } else {
            client.urlBuilder.append('?').append("list").append('=').append(listType == 1 ? "popular" : "default");
            if (threadType > -1) {
                client.urlBuilder.append('&').append("thread_type").append('=').append(threadType);
            } else if (section > -1) {
                String sectionName = null;
                if (section == 0) {
                    sectionName = "all";
                } else if (section == 1) {
                    sectionName = "deals";
                } else if (section == 2) {
                    sectionName = "discussions";
                }

                // Sections outside 0 to 2 leave sectionName null, so no section parameter is
                // appended.
                if (!TextUtils.isEmpty(sectionName)) {
                    client.urlBuilder.append('&').append("section").append('=').append(sectionName);
                }
            }
        }

        // The URL is read out of the buffer before that same buffer is handed to
        // JsonFormatHeaders.
        final String url = client.urlBuilder.toString();
        // Capacity 2 covers the format header plus the optional background header.
        final List<Header> headers = new ArrayList<>(2);
        final JsonFormatHeaders formatHeaders = new JsonFormatHeaders(client.urlBuilder);
        formatHeaders.append("group", "full");
        formatHeaders.withCodedMessage();
        headers.add(formatHeaders.header());
        // Background syncs carry one extra header with the value true.
        if (background) {
            headers.add(new Header("Pepper-Background-Request", "true"));
        }

        try {
            client.get(new URL(url), parser, headers.toArray(new Header[headers.size()]));
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }

        // The sync time is written only after the request returned without an exception and before
        // the empty check, so an empty reply still counts as synced. Here the section values are
        // tested before thread type 3, the opposite order from the read above.
        if (listType == 0) {
            if (section == 1) {
                final PepperPreferences.PepperEditor prefsEditor = prefs.newEditor();
                prefsEditor.editor.putLong("last_date_sync_section_deal_groups", System.currentTimeMillis());
                prefsEditor.editor.apply();
            } else if (section == 2) {
                final PepperPreferences.PepperEditor prefsEditor = prefs.newEditor();
                prefsEditor.editor.putLong("last_date_sync_section_discussion_groups", System.currentTimeMillis());
                prefsEditor.editor.apply();
            } else if (threadType == 3) {
                final PepperPreferences.PepperEditor prefsEditor = prefs.newEditor();
                prefsEditor.editor.putLong("last_date_sync_discussion_groups", System.currentTimeMillis());
                prefsEditor.editor.apply();
            }
        }

        // An empty result returns before the bundle is applied, so nothing is written in that
        // case.
        if (parser.objectCount == 0) {
            return 2;
        }

        ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, cache);
        return 1;
    }

    public static GroupListBuilder builder(final Context context) {
        return new GroupListBuilder(context);
    }

    /**
     * All three ids default to -1. An unset list type gets list=default in the query but escapes
     * the throttle, since only type 0 is throttled.
     */
    public static class GroupListBuilder {
        public final Context context;
        public PepperPreferences prefs;
        public boolean forceRefresh = false;
        public boolean background = false;
        public int listType = -1;
        public long section = -1;
        public long threadType = -1;

        private GroupListBuilder(final Context context) {
            this.context = context;
        }

        public GroupListSyncable build() {
            // Preferences are created from the context only when the caller supplied none.
            if (prefs == null) {
                prefs = new PepperPreferences(context);
            }

            return new GroupListSyncable(context, listType, threadType, section, prefs, forceRefresh, background);
        }
    }
}
