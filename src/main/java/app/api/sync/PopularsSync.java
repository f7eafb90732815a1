/*
 * Fetches the popular keywords for this device, tagged with its hardware id and the platform, and
 * saves what is parsed through a single transaction. If the device id cannot be read, the error is
 * reported and 6 is returned before any request. The bundle is committed before the count is
 * checked, so even an empty response commits whatever the parser put into it. The result is 2 when
 * nothing was parsed and 1 otherwise.
 */
package app.api.sync;

import com.pelnono.apps.android.tools.DeviceUtils;
import android.content.Context;

import api.http.JsonFormatHeaders;
import api.http.RestApiClient;
import app.android.client.core.application.PepperApplication2;
import app.di.factory.AppUtils;
import api.model.Bundle2;
import api.model.KeywordSettingsReader;
import app.init.ContextParser;
import app.badge.ChangeApplier;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.MalformedURLException;
import java.net.URL;

public class PopularsSync extends Syncable {
    public PopularsSync(Context context) {
        super(context);
    }

    @Override
    public int sync(RestApiClient client) throws ErrorSyncableException {
        final String androidId;

        try {
            androidId = DeviceUtils.getDeviceId(context.getContentResolver());
        } catch (Exception e) {
            AppUtils.reportError(e);

            return 6;
        }

        final Bundle2 bundle = new Bundle2();
        final KeywordSettingsReader.KeywordSettingsReaderBuilder parserBuilder =
                new KeywordSettingsReader.KeywordSettingsReaderBuilder(context);
        // The parser writes into this bundle, which is committed after the request.
        parserBuilder.session = bundle;
        // The parser gets the fixed keyword "populars" and saves what it reads.
        parserBuilder.keyword = "populars";
        parserBuilder.shouldSave = true;
        final ContextParser parser = parserBuilder.build();

        client.urlBuilder.setLength(0);
        StringBuilder urlBuilder = client.urlBuilder;
        urlBuilder.append("https://www.dealsite.example/rest_api/v2/").append("keyword-v2").append('/').append("popular");
        urlBuilder.append('?').append("hardware_id").append('=').append(androidId);
        urlBuilder.append('&').append("platform").append('=').append("android");
        try {
            URL url = new URL(client.urlBuilder.toString());
            JsonFormatHeaders headers = new JsonFormatHeaders(client.urlBuilder);
            headers.withCodedMessage();
            client.get(url, parser, headers.toHeaderArray());
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }

        // Runs before the object count check, so an empty result is committed too.
        ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, bundle);

        if (parser.objectCount == 0) {
            return 2;
        }

        return 1;
    }
}
