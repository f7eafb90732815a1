package api.model;

import android.content.Context;
import android.util.JsonReader;

import androidx.collection.ArrayMap;

import app.init.ContextParser;
import app.data.entity.ThreadLabel;
import app.data.entity.ThreadName;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Đọc danh sách quốc gia từ JSON và lưu vào {@link Bundle2}.
 */
public class CountryReader extends ContextParser {

    /**
     * Số thứ tự của mục đang được đọc.
     */
    public int index;
    /**
     * ISO code của item đang được đọc.
     */
    public String isoCode;
    /**
     * Reset to false in onItemStart, so an item without "is_top" is not a top entry.
     */
    public boolean isTop = false;
    /**
     * Only a root reader numbers the entries and fills syncStore.blocks.
     */
    public boolean isRoot;
    /**
     * Được thêm vào {@link Bundle2} sau mỗi mục.
     */
    public ThreadLabel entry;

    public CountryReader(Context context,
                         Bundle2 container,
                         boolean isEndFeed) {
        super(context, container);
        this.isRoot = isEndFeed;
        entry = new ThreadLabel();
    }

    /**
     * @return {@code CountryReader} builder
     */
    public static CountryReader.Builder builder(Context context) {
        return new CountryReader.Builder(context);
    }

    @Override
    public void readItem(JsonReader reader, String marker) throws IOException {
        if ("iso".equals(marker)) {
            if (isRoot) {
                // The counter goes up on "iso", so an entry with no iso code takes the previous
                // entry's number.
                ++index;
            }
            String key = isoCode = reader.nextString();
            entry.key = key;
        } else if ("name".equals(marker)) {
            entry.value = reader.nextString();
        } else if ("is_top".equals(marker)) {
            isTop = reader.nextBoolean();
        } else {
            reader.skipValue();
        }
    }

    @Override
    public void onResponseStart() {
        objectCount = 0;
        if (isRoot) {
            // The numbering restarts at both the response start and the array start, so the first
            // entry gets 1.
            index = 0;
            this.syncStore.loaded = true;
        }
    }

    @Override
    public void onItemEnd() {
        Bundle2 syncStore = this.syncStore;
        ThreadLabel obj = entry;
        if (syncStore.shares == null) {
            syncStore.shares = new ArrayMap<String, ThreadLabel>();
        }
        // Entries are keyed by iso code, so a repeated code replaces the earlier entry.
        syncStore.shares.put(obj.key, obj);
        if (isRoot) {
            ThreadName res = new ThreadName();
            // The fields the country list DAO stores: the iso code, the top flag and the 1-based
            // position that keeps the list order.
            res.countryIso = isoCode;
            res.isTop = isTop;
            res.order = index;

            if (syncStore.blocks == null) {
                syncStore.blocks = new ArrayList<ThreadName>();
            }
            syncStore.blocks.add(res);
        }
    }

    @Override
    public void onItemStart() {
        // Fresh objects for each item, so values from the previous item are not carried over.
        entry = new ThreadLabel();
        isoCode = null;
        isTop = false;
    }

    @Override
    public void onArrayStart() {
        if (isRoot) {
            index = 0;
            this.syncStore.loaded = true;
        }
    }

    //region: Builder class

    public static class Builder {

        public Bundle2 container;
        public boolean isEndFeed = false;
        public final Context context;

        private Builder(Context context) {
            this.context = context;
        }

        public CountryReader build() {
            final Context context = this.context;
            final boolean endsFeed = isEndFeed;
            final Bundle2 container = this.container;
            return new CountryReader(context, container, endsFeed);
        }

    }

    //endregion

}
