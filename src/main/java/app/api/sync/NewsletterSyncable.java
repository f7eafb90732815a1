/*
 * Subscribes an email address to the newsletter by posting it as a form to /user/newsletter with
 * JSON format headers. No reader is passed, so nothing from the response is parsed or stored. sync
 * returns 1 whenever the post completes without throwing. A 400 with error code 20001 has its own
 * result; everything else goes to the base handler.
 */
package app.api.sync;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import api.http.JsonFormatHeaders;
import api.http.RestApiClient;

import java.net.MalformedURLException;
import java.net.URL;

public class NewsletterSyncable extends Syncable {

    public final String email;

    public NewsletterSyncable(Context context, String email) {
        super(context);
        this.email = email;
    }

    @Override
    public int sync(RestApiClient apiClient) throws ErrorSyncableException {
        String email = this.email;
        try {
            apiClient.urlBuilder.setLength(0);
            apiClient.urlBuilder.append("https://www.dealportal.example/rest_api/v2/").append("user").append('/')
                    .append("newsletter");
            oauth.signpost.http.HttpParameters form = new oauth.signpost.http.HttpParameters();
            form.put("email", email, false);
            // The URL is built from the buffer before JsonFormatHeaders receives the same buffer.
            URL url = new URL(apiClient.urlBuilder.toString());
            JsonFormatHeaders headers = new JsonFormatHeaders(apiClient.urlBuilder);
            headers.withCodedMessage();
            apiClient.post(url, null, form, headers.toHeaderArray());
            return 1;
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
    }

    @Override
    public int handleHttpStatusError(HttpStatusCodeSyncableException exception,
                                     int statusCode, ErrorCode errorCode) {
        if (statusCode == 400) {
            if (errorCode == ErrorCode.ERROR_CODE_20001) {
                return 61500;
            }
        }

        return super.handleHttpStatusError(exception, statusCode, errorCode);
    }

}
