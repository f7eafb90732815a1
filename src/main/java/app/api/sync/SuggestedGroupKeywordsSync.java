/*
 * Downloads the suggested group keywords for this device and saves them locally. sync first reads
 * the device id, then points a KeywordSettingsReader keyed "groups" at a fresh Bundle2. It GETs
 * the suggestions with hardware_id and platform query parameters and applies the bundle to the
 * shared database. No auth token is checked here.
 */
package app.api.sync;

import com.pelnono.apps.android.tools.DeviceUtils;
import android.content.Context;

import api.http.JsonFormatHeaders;
import api.http.RestApiClient;
import app.badge.ChangeApplier;
import app.android.client.core.application.PepperApplication2;
import app.di.factory.AppUtils;
import api.model.Bundle2;
import api.model.KeywordSettingsReader;
import app.init.ContextParser;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Sync process for preselected group keywords for user
 * This request requires Android hardware ID parameter from device
 */
public class SuggestedGroupKeywordsSync extends Syncable {
    public SuggestedGroupKeywordsSync(Context context) {
        super(context);
    }

    @Override
    public int sync(RestApiClient apiClient) throws ErrorSyncableException {
        // If reading the device id throws, the error is reported and 6 is returned before any
        // request is sent.
        String androidId;
        try {
            androidId = DeviceUtils.getDeviceId(context.getContentResolver());
        } catch (Exception e) {
            AppUtils.reportError(e);
            return 6;
        }

        ContextParser keywordSettingsReader;

        Bundle2 bundle = new Bundle2();
        KeywordSettingsReader.KeywordSettingsReaderBuilder readerBuilder =
                new KeywordSettingsReader.KeywordSettingsReaderBuilder(context);
        readerBuilder.session = bundle;
        readerBuilder.keyword = "groups";
        readerBuilder.shouldSave = true;
        keywordSettingsReader = readerBuilder.build();

        apiClient.urlBuilder.setLength(0);
        StringBuilder urlBuilder = apiClient.urlBuilder;
        urlBuilder.append("https://www.deals.example/rest_api/v2/").append("keyword-v2").append('/')
                .append("suggested-group-keywords");
        // The device id read above goes into the query as hardware_id, followed by
        // platform=android.
        urlBuilder.append('?').append("hardware_id").append('=').append(androidId);
        urlBuilder.append('&').append("platform").append('=').append("android");
        try {
            URL url = new URL(apiClient.urlBuilder.toString());
            JsonFormatHeaders formatHeaders = new JsonFormatHeaders(apiClient.urlBuilder);
            formatHeaders.withCodedMessage();
            apiClient.get(url, keywordSettingsReader, formatHeaders.toHeaderArray());
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }

        // Unlike ThreadKeywordSuggestionsSync, the bundle is applied before the count check.
        // Changes are therefore committed even when 2 is returned for an empty response.
        ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, bundle);

        if (keywordSettingsReader.objectCount == 0) {
            return 2;
        }
        return 1;
    }
}
