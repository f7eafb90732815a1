/*
 * Fetches one merchant with statistics through the REST API and applies the parsed data to the
 * local database. merchantId is used to build the request, is replaced by the parsed id on
 * success, and is read again by handleHttpStatusError. That handler clears the local merchant on a
 * 404 with code 20001.
 */
package app.api.sync;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import api.http.JsonFormatHeaders;
import api.http.RestApiClient;
import app.android.client.core.application.PepperApplication2;
import api.model.Bundle2;
import api.model.MerchantParser;
import app.badge.ChangeApplier;
import app.badge.CoroutineUtilsKt;

import java.net.MalformedURLException;
import java.net.URL;

public class MerchantSyncable extends Syncable {

    /**
     * Holds the requested id at first and the parsed merchant's id after a successful sync; the
     * error handler reads whichever value it holds then.
     */
    public long merchantId = -1;

    public MerchantSyncable(Context context, long merchantId) {
        super(context);
        this.merchantId = merchantId;
    }

    @Override
    public int sync(RestApiClient restApiClient) throws ErrorSyncableException {
        Bundle2 output = new Bundle2();
        MerchantParser.Builder builder = new MerchantParser.Builder(context);
        builder.statisticsEnabled = true;
        builder.syncStore = output;
        MerchantParser merchantParser = builder.build();

        long merchantId = this.merchantId;
        restApiClient.urlBuilder.setLength(0);
        StringBuilder urlBuilder = restApiClient.urlBuilder;
        // For merchantId 7 the URL is the API root plus merchant/7?include_stats=true.
        urlBuilder.append("https://www.deals.example/rest_api/v2/").append("merchant").append('/');
        urlBuilder.append(merchantId).append('?').append("include_stats");
        urlBuilder.append('=').append("true");
        try {
            URL url = new URL(restApiClient.urlBuilder.toString());
            JsonFormatHeaders formatHeaders = new JsonFormatHeaders(restApiClient.urlBuilder);
            formatHeaders.withCodedMessage();
            restApiClient.get(url, merchantParser, formatHeaders.toHeaderArray());
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }

        // When nothing is parsed, merchantId keeps the requested value and nothing is written.
        if (merchantParser.objectCount == 0) {
            return 2;
        }

        this.merchantId = merchantParser.merchantId;

        ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, output);

        return 1;
    }

    @Override
    public int handleHttpStatusError(HttpStatusCodeSyncableException e, int httpStatusCode, ErrorCode errorCode) {
        if (httpStatusCode == 404) {
            if (errorCode == ErrorCode.ERROR_CODE_20001) {
                // The local merchant is cleared only when the id is not -1.
                if (merchantId != -1) {
                    CoroutineUtilsKt.clearMerchant(merchantId);
                }

                return 61476;
            }
        }

        return super.handleHttpStatusError(e, httpStatusCode, errorCode);
    }
    
}
