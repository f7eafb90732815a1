/*
 * Loads this device's keyword subscriptions into the shared database. sync first reads the device
 * id; it then requests the keyword-v2 subscriptions for that hardware id on the android platform,
 * lets the reader fill a bundle, and applies the bundle in one transaction. sync returns 6 when
 * the device id cannot be read, 2 for an empty response and 1 otherwise. On HTTP 400, two error
 * codes get their own result codes.
 */
package app.api.sync;

import com.pelnono.apps.android.tools.DeviceUtils;
import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import api.http.JsonFormatHeaders;
import api.http.RestApiClient;
import api.model.Bundle2;
import api.model.KeywordSettingsReader;
import app.badge.ChangeApplier;
import app.di.factory.AppUtils;
import app.android.client.core.application.PepperApplication2;

import java.net.MalformedURLException;
import java.net.URL;

public class KeywordSubscriptionsSync extends Syncable {
	
	public KeywordSubscriptionsSync(Context context) {
		super(context);
	}
	
	@Override
	public int sync(RestApiClient restApiClient) throws ErrorSyncableException {
		
		final String deviceId;
		try {
			deviceId = DeviceUtils.getDeviceId(context.getContentResolver());
	
		} catch (Exception e) {
			AppUtils.reportError(e);
			
			return 6;
		}
		
		final Bundle2 bundle = new Bundle2();

		final KeywordSettingsReader.KeywordSettingsReaderBuilder readerBuilder = new KeywordSettingsReader.KeywordSettingsReaderBuilder(context);
		readerBuilder.session = bundle;
		readerBuilder.keyword = "subscribed";
		// The reader is built to save what it parses into the bundle, and the bundle is committed
		// further down.
		readerBuilder.shouldSave = true;
		final KeywordSettingsReader response = readerBuilder.build();
		
		restApiClient.urlBuilder.setLength(0);
		final StringBuilder urlBuilder = restApiClient.urlBuilder;
		// The client's builder is cleared first because it is shared; the device id is then
		// appended as the hardware_id query value.
		urlBuilder.append("https://www.deals.example/rest_api/v2/").append("keyword-v2").append('/').append("subscriptions");
		urlBuilder.append('?').append("hardware_id").append('=').append(deviceId);
		urlBuilder.append('&').append("platform").append('=').append("android");

		try {
			final URL url = new URL(restApiClient.urlBuilder.toString());
			final JsonFormatHeaders headers = new JsonFormatHeaders(restApiClient.urlBuilder);
			headers.withCodedMessage();
			restApiClient.get(url, response, headers.toHeaderArray());
		} catch (MalformedURLException e) {
			// A malformed URL is wrapped so that callers handle only ErrorSyncableException.
			throw new ErrorSyncableException(e);
		}
		
		// Unlike CommentSync, the bundle is applied even when the response is empty, so whatever
		// the reader placed in it is still committed.
		ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, bundle);

		return response.objectCount == 0 ? 2 : 1;
	}

	@Override
	public int handleHttpStatusError(
			HttpStatusCodeSyncableException e,
			int statusCode,
			ErrorCode errorCode) {

		if (statusCode == 400) {

			// For example, a 400 with 20007 returns 61460, and a 400 with ERROR_CODE_3 returns
			// 61486; anything else goes to the base class.
			if (errorCode == ErrorCode.ERROR_CODE_20007) {
				return 61460;

			} else if (errorCode == ErrorCode.ERROR_CODE_3) {
				return 61486;
			}
		}

		return super.handleHttpStatusError(e, statusCode, errorCode);
	}

}
