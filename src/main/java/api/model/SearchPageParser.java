/*
 * Reads one page of thread search results on top of ThreadParser and links each thread to the
 * search through a ThreadSearch entry in syncStore. An extra object may carry "pinned_threads" and
 * "list_banners"; each section goes to its own reader, built on the spot against the same
 * syncStore and savedAtMillis. offset is set from the page in onResponseStart and grows by one per
 * data object, so each entry gets a running position. When searchEnabled is set, onResponseEnd
 * adds "NO_SEARCH_QUERY" markers for any section that did not appear, then a header for the query
 * and category.
 */
package api.model;

import android.content.Context;
import android.util.JsonReader;

import app.data.entity.ThreadSearch;

import java.io.IOException;

public class SearchPageParser extends ThreadParser {
    public final String query;
    public final boolean searchEnabled;
    public final String category;
    /**
     * Zero-based page: page 1 gives 0, page 3 gives 2.
     */
    public final int basePage;
    public int offset;
    /**
     * Both flags start true and are cleared only when their section appears in the body.
     * onResponseEnd relies on them.
     */
    public boolean bannersPending = true;
    public boolean pinnedPending = true;
    public int pinnedCount;

    public SearchPageParser(Context context, Bundle2 parent, String query, String category,
        boolean exsitingResponse, boolean searchEnabled, int page) {
        super(context, parent, null, exsitingResponse, true);
        this.query = query;
        this.category = category;
        this.searchEnabled = searchEnabled;
        // With the 25-per-page step in onResponseStart, page 3 starts its offsets at 50.
        this.basePage = page - 1;
    }

    @Override public void readAdditionalData(JsonReader reader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if ("pinned_threads".equals(name)) {
                pinnedPending = false;
                PinnedItemReader.PinnedItemReaderBuilder pinnedBuilder =
                    new PinnedItemReader.PinnedItemReaderBuilder(context);
                pinnedBuilder.session = syncStore;
                pinnedBuilder.pinnedValue = query;
                pinnedBuilder.pinnedKey = category;
                pinnedBuilder.storedOnly = true;
                pinnedBuilder.notifyOnPin = searchEnabled;
                // pinnedCount keeps whatever the pinned reader's read returns for this section.
                pinnedCount = pinnedBuilder.build().read(reader, savedAtMillis);
            } else if ("list_banners".equals(name)) {
                bannersPending = false;
                // One DestinationParser is shared by the banner list reader and the per-banner
                // reader, and both write into syncStore.
                DestinationParser.DestinationParserBuilder dstBuilder =
                    new DestinationParser.DestinationParserBuilder(context);
                dstBuilder.target = syncStore;
                DestinationParser dstParser = dstBuilder.build();
                ListBannerJsonReader.Builder bannerBuilder = ListBannerJsonReader.create(context);
                bannerBuilder.withJsonParseResult(syncStore);
                bannerBuilder.withListId(query);
                bannerBuilder.withQuery(category);
                // searchEnabled drives both resetListOnFinish here and notifyOnPin for the pinned
                // section.
                bannerBuilder.resetListOnFinish = searchEnabled;
                bannerBuilder.withDestinationJsonReader(dstParser);
                bannerBuilder.bannerJsonReader = new BannerJsonReader(new BannerDisplayInformationJsonReader(), dstParser);
                bannerBuilder.build().parse(reader, savedAtMillis);
            } else {
                // Other keys in the extra object are skipped so the reader stays aligned.
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    @Override public void onObjectEnd() {
        // Example: page 2 starts at 25, so after three data objects offset is 28.
        offset++;
    }

    @Override public void onResponseEnd() {
        // A pending flag that is still true means the body had no such section.
        if (searchEnabled && pinnedPending) {
            syncStore.addAlternate(query, "NO_SEARCH_QUERY");
        }
        if (searchEnabled && bannersPending) {
            syncStore.addNote(query, "NO_SEARCH_QUERY");
        }
        if (searchEnabled) {
            syncStore.addHeader(query, category);
        }
    }

    @Override public void onResponseStart() {
        objectCount = 0;
        // The offset is reset each response, then raised by one at the end of each data object.
        offset = basePage * 25;
    }

    @Override public void onItemEnd() {
        // ThreadParser's item handling runs first, then threadId is read for the new entry.
        super.onItemEnd();
        ThreadSearch relationship = new ThreadSearch();
        // Note the pairing: the entry's offset field takes threadId, and its since field takes the
        // running offset.
        relationship.offset = threadId;
        relationship.query = query;
        relationship.since = offset;
        relationship.searchQuery = category;
        relationship.count = 6;
        syncStore.addEntry(relationship, false);
    }

    public static class SearchPageBuilder {
        public Context context;
        public Bundle2 parent;
        public String query;
        public String category;
        public int pageOffset = 0;
        public boolean pinnedOnly = false;
        public boolean searchEnabled = false;

        public SearchPageBuilder(Context context) {
            this.context = context;
        }
    }
}
