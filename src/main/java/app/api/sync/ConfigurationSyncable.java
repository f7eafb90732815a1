/*
 * Downloads the app configuration together with locations, saving a new location configuration
 * hash to preferences and the parsed locations to the shared database. sync clears the client's
 * shared buffer, builds the URL and sends a GET with JSON format headers. A ConfigurationParser
 * fills a LocationParser that writes into one Bundle2.
 */
package app.api.sync;

import app.android.client.core.application.PepperApplication2;
import android.content.Context;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.MalformedURLException;
import java.net.URL;

import api.http.JsonFormatHeaders;
import api.http.RestApiClient;
import app.android.client.core.application.BaseApplication;
import app.badge.ChangeApplier;
import app.preferences.PepperPreferences;
import api.model.Bundle2;
import api.model.ConfigurationParser;
import api.model.LocationParser;
import app.util.ContentHelper;

public class ConfigurationSyncable extends Syncable {
	public final PepperPreferences preferences;

	public ConfigurationSyncable(Context context, PepperPreferences preferences) {
		super(context);

		this.preferences = preferences;
	}

	@Override
	public int sync(RestApiClient api) throws ErrorSyncableException {
		final Bundle2         container = new Bundle2();
		final LocationParser.Builder contentBuilder = new LocationParser.Builder(context);
		contentBuilder.syncStore = container;
		final LocationParser  content   = new LocationParser(contentBuilder.context, container);
		final ConfigurationParser    builder = new ConfigurationParser(null, null, null, content, null, null);
		api.buffer.setLength(0);
		StringBuilder request = api.buffer;
		ContentHelper.appendTextCharText(request, "https://www.deals.example/rest_api/v2/", "configuration", '?', "include_locations");
		request.append('=').append("true");

		// Taken before JsonFormatHeaders receives the same builder, so the URL text is fixed
		// first.
		String path = api.buffer.toString();

		try {
			URL url = new URL(path);
			JsonFormatHeaders headers = new JsonFormatHeaders(api.buffer);
			headers.withCodedMessage();
			api.get(url, builder, headers.toHeaderArray());
		} catch (MalformedURLException e) {
			throw new ErrorSyncableException(e);
		}


		// The hash is stored with the current time whenever it is non-empty, even if no location
		// is parsed below.
		if (!TextUtils.isEmpty(builder.locationConfigHash)) {
			/* new location token */
			PepperPreferences.PepperEditor editor = preferences.newEditor();
			editor.setLocationConfigurationToken(builder.locationConfigHash, System.currentTimeMillis());
			editor.editor.apply();
		}

		// Empty location data returns 2 and skips the database write; otherwise the result is 1.
		if (content.objectCount == 0) {
			return 2;
		}

		ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, container);

		return 1;
	}
}
