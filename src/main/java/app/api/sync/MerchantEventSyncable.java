/*
 * Fetches one merchant and one event together, with event merchant stats, and stores the parsed
 * result in the shared database. sync builds a GET URL from both ids and parses the response with
 * a MerchantBundleParser into a Bundle2. It applies that container only when something was parsed.
 * handleHttpStatusError clears the cached merchant or event for specific 404 error codes.
 */
package app.api.sync;

import app.android.client.core.application.PepperApplication2;
import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.MalformedURLException;
import java.net.URL;

import api.http.JsonFormatHeaders;
import api.http.RestApiClient;
import app.android.client.core.application.BaseApplication;
import app.badge.ChangeApplier;
import app.badge.CoroutineUtilsKt;
import api.model.Bundle2;
import api.model.MerchantBundleParser;
import app.init.ContextParser;
import app.util.ContentHelper;

public class MerchantEventSyncable extends Syncable {
	public final long merchantId;
	public final long eventId;

	public MerchantEventSyncable(Context context, long merchantId, long eventId) {
		super(context);

		this.merchantId = merchantId;
		this.eventId = eventId;
	}


	@Override
	public int sync(RestApiClient api) throws ErrorSyncableException {
		final Bundle2 container = new Bundle2();

		final MerchantBundleParser.Builder parserBuilder = new MerchantBundleParser.Builder(context);
		parserBuilder.syncStore = container;
		final ContextParser parser = new MerchantBundleParser(parserBuilder.context, container);


		api.buffer.setLength(0);
		StringBuilder request = api.buffer;
		ContentHelper.appendTextCharText(request, "https://www.deals.example/rest_api/v2/", "merchant-and-event", '?', "merchant_id");
		// For merchantId 5 and eventId 9 this adds =5&event_id=9 before the stats flag.
		request.append('=').append(merchantId);
		request.append('&').append("event_id").append('=').append(eventId);
		ContentHelper.appendCharSeparatedText(api.buffer, '&', "include_event_merchant_stats", '=', "true");

		try {
			URL url = new URL(api.buffer.toString());
			JsonFormatHeaders headers = new JsonFormatHeaders(api.buffer);
			headers.withCodedMessage();
			api.get(url, parser, headers.toHeaderArray());
		} catch (MalformedURLException e) {
			throw new ErrorSyncableException(e);
		}

		// Nothing parsed returns 2 without touching the database; success returns 1.
		if (parser.objectCount == 0) {
			return 2;
		}

		ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, container);

		return 1;
	}

	@Override
	public int handleHttpStatusError(HttpStatusCodeSyncableException e, int statusCode, ErrorCode errorCode) {
		switch (statusCode) {
			case 404: {
				// 20001 targets the merchant and 20005 the event; an id of -1 skips the cache
				// clear, but the code is still returned.
				if (errorCode == ErrorCode.ERROR_CODE_20001) {
					if (merchantId != -1L) {
						CoroutineUtilsKt.clearMerchant(merchantId);
					}

					return 61476;
				} else if (errorCode == ErrorCode.ERROR_CODE_20005) {
					if (this.eventId != -1L) {
						CoroutineUtilsKt.clearEvent(this.eventId);
					}

					return 61463;
				}

				// Any other 404 code, and every other status, falls back to the base class.
				break;
			}

		}

		return super.handleHttpStatusError(e, statusCode, errorCode);
	}
}
