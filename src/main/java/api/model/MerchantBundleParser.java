/*
 * Reads one response that bundles an event, a merchant and a statistics object. The event and
 * merchant are handed to an EventParser and a MerchantParser, both built at construction over the
 * same sync store, so they land in the store's maps. The statistics are held until the response
 * ends. At that point they are stamped with the merchant and event ids the two delegates recorded
 * and added to the store as a label.
 */
package api.model;

import android.content.Context;
import android.util.JsonReader;

import app.data.entity.Label;
import app.init.ContextParser;

import java.io.IOException;

public class MerchantBundleParser extends ContextParser {
    public final MerchantParser merchantParser;
    public Label statistics;
    public final EventParser eventParser;

    public MerchantBundleParser(Context context, Bundle2 syncStore) {
        super(context, syncStore);
        MerchantParser.Builder builder = new MerchantParser.Builder(context);
        builder.syncStore = syncStore;
        // Merchant statistics are turned off because this class reads the bundle's own statistics
        // object; a nested merchant statistics value is skipped.
        builder.statisticsEnabled = false;
        this.merchantParser = builder.build();
        EventParser.Builder builder2 = new EventParser.Builder(context);
        builder2.syncStore = syncStore;
        // Built with the builder defaults, so the event parser neither marks deletion nor reads
        // event statistics.
        this.eventParser = builder2.build();
        this.statistics = null;
    }

    /**
     * No per-item state here; the delegates reset their own state.
     */
    @Override
    public void onItemStart() {
    }

    @Override
    public void readItem(JsonReader reader, String name) throws IOException {
        if ("event".equals(name)) {
            EventParser eventParser = this.eventParser;
            // The delegate gets this response's sync time and a zero object count before each
            // nested read.
            eventParser.syncTimestamp = this.syncTimestamp;
            eventParser.objectCount = 0;
            eventParser.readDataObject(reader);
        } else if ("merchant".equals(name)) {
            MerchantParser merchantParser = this.merchantParser;
            merchantParser.syncTimestamp = this.syncTimestamp;
            merchantParser.objectCount = 0;
            merchantParser.readDataObject(reader);
        } else if ("statistics".equals(name)) {
            // A new Label is made for each statistics key, so a later one replaces an earlier one.
            this.statistics = new Label();
            reader.beginObject();
            while (reader.hasNext()) {
                String field = reader.nextName();
                if ("active_deal_count".equals(field)) {
                    this.statistics.activeDealCount = reader.nextInt();
                } else if ("active_voucher_count".equals(field)) {
                    this.statistics.activeVoucherCount = reader.nextInt();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } else {
            reader.skipValue();
        }
    }

    /**
     * Runs after all keys are read, so the ids are available whatever order event, merchant and
     * statistics came in.
     */
    @Override
    public void onResponseEnd() {
        if (this.statistics != null) {
            long merchantId = this.merchantParser.merchantId;
            long eventId = this.eventParser.eventId;
            // Ids are set only when both delegates saw one; otherwise the label is still added,
            // just without them.
            if (merchantId > -1 && eventId > -1) {
                this.statistics.merchantId = merchantId;
                this.statistics.eventId = eventId;
            }
            this.syncStore.addLabel(this.statistics);
        }
    }

    @Override
    public void onItemEnd() {
    }

    public static class Builder {
        public final Context context;
        public Bundle2 syncStore;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
