/*
 * Streams merchant objects into Folder entities and keeps them in the sync store's merchants map,
 * keyed by merchant id. onItemStart resets the Folder and the id. readItem maps keys to fields and
 * derives a plain-text description. When statisticsEnabled is on, it also builds a Label of hot
 * and active counts tied to the merchant id. onItemEnd files the merchant and adds that label to
 * the store. Cursor objects in the response are consumed and discarded.
 */
package api.model;

import android.content.Context;
import android.util.JsonReader;

import app.badge.CoroutineUtilsKt;
import app.data.entity.Folder;
import app.data.entity.Label;
import app.init.ContextParser;

import java.io.IOException;

public class MerchantParser extends ContextParser {
    public Folder merchant;
    /**
     * Label from the most recent statistics object read while statisticsEnabled was on.
     */
    public Label statistics;
    /**
     * -1 until merchant_id is read for the current item; MerchantBundleParser reads it after
     * parsing.
     */
    public long merchantId = -1;
    public final boolean statisticsEnabled;

    public MerchantParser(Context context, Bundle2 syncStore, boolean statisticsEnabled) {
        super(context, syncStore);
        this.statisticsEnabled = statisticsEnabled;
        this.merchant = new Folder();
    }

    /**
     * Replaces the Folder and clears the id so that values from the previous merchant do not leak
     * into this one.
     */
    @Override
    public void onItemStart() {
        this.merchant = new Folder();
        this.merchantId = -1;
    }

    @Override
    public void readItem(JsonReader reader, String name) throws IOException {
        if ("merchant_id".equals(name)) {
            this.merchantId = reader.nextLong();
            this.merchant.id = this.merchantId;
        } else if ("name".equals(name)) {
            this.merchant.name = reader.nextString();
        } else if ("url_name".equals(name)) {
            this.merchant.urlName = reader.nextString();
        } else if ("header_description".equals(name)) {
            String description = reader.nextString();
            this.merchant.description = description;
            // The raw text is kept and a plain-text form is derived from it by toPlainText.
            this.merchant.descriptionWithoutLineBreaks = CoroutineUtilsKt.toPlainText(description);
        } else if ("pepper_url".equals(name)) {
            this.merchant.pepperUrl = reader.nextString();
        } else if ("merchant_external_url".equals(name)) {
            this.merchant.externalUrl = reader.nextString();
        } else if ("icon_detail_url".equals(name)) {
            this.merchant.iconDetailUri = reader.nextString();
        } else if ("icon_list_url".equals(name)) {
            this.merchant.iconListUri = reader.nextString();
        } else if ("statistics".equals(name)) {
            // Statistics are read only when enabled and merchant_id came earlier in the same
            // object; otherwise the whole value is skipped, so key order matters.
            if (this.statisticsEnabled) {
                long merchantId = this.merchantId;
                if (merchantId > -1) {
                    Label statistics = new Label();
                    this.statistics = statistics;
                    // The label is tied to the merchant before its counts are filled in; keys that
                    // are not recognized inside the object are skipped.
                    statistics.merchantId = merchantId;
                    reader.beginObject();
                    while (reader.hasNext()) {
                        String field = reader.nextName();
                        if ("hot_threads_count".equals(field)) {
                            this.statistics.hotThreadCount = reader.nextInt();
                        } else if ("hot_deals_count".equals(field)) {
                            this.statistics.hotDealCount = reader.nextInt();
                        } else if ("hot_vouchers_count".equals(field)) {
                            this.statistics.hotVoucherCount = reader.nextInt();
                        } else if ("active_thread_count".equals(field)) {
                            this.statistics.activeThreadCount = reader.nextInt();
                        } else if ("active_deal_count".equals(field)) {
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
            } else {
                reader.skipValue();
            }
        } else if ("hero_banner_smartphone_url".equals(name)) {
            this.merchant.heroBannerSmartphoneUrl = reader.nextString();
        } else if ("hero_banner_tablet_url".equals(name)) {
            this.merchant.heroBannerTabletUrl = reader.nextString();
        } else {
            reader.skipValue();
        }
    }

    /**
     * Cursor fields are consumed one by one and discarded so the reader moves past the object.
     */
    @Override
    public void readCursors(JsonReader reader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            reader.nextName();
            reader.skipValue();
        }
        reader.endObject();
    }

    /**
     * The map is created on first use; a merchant with a repeated id replaces the earlier one.
     */
    @Override
    public void onItemEnd() {
        if (this.syncStore.merchants == null) {
            this.syncStore.merchants = new androidx.collection.ArrayMap<>();
        }
        this.syncStore.merchants.put(this.merchant.id, this.merchant);
        // The label is added only when statistics are enabled and a Label exists.
        if (this.statisticsEnabled) {
            Label statistics = this.statistics;
            if (statistics != null) {
                this.syncStore.addLabel(statistics);
            }
        }
    }

    public static class Builder {
        public final Context context;
        public Bundle2 syncStore;
        /**
         * Defaults to false, so merchant statistics are skipped unless a caller turns them on.
         */
        public boolean statisticsEnabled = false;

        public Builder(Context context) {
            this.context = context;
        }

        public MerchantParser build() {
            return new MerchantParser(this.context, this.syncStore, this.statisticsEnabled);
        }
    }
}
