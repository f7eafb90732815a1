/*
 * Fetches the remote configuration with countries included, keeps the returned country
 * configuration hash in preferences, and stores the parsed countries in the shared database. sync
 * wires a CountryReader to an empty Bundle2 snapshot and wraps it in a ConfigurationParser, so the
 * single GET fills both the hash and the snapshot. It returns 2 when no country was parsed and 1
 * after the snapshot is applied.
 */
package app.api.sync;

import android.content.Context;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import api.http.JsonFormatHeaders;
import api.http.RestApiClient;
import api.model.Bundle2;
import api.model.ConfigurationParser;
import api.model.CountryReader;
import app.badge.ChangeApplier;
import app.android.client.core.application.PepperApplication2;
import app.preferences.PepperPreferences;

import java.net.MalformedURLException;
import java.net.URL;

public class ConfigurationSyncable2 extends Syncable {

  public final PepperPreferences settings;

  public ConfigurationSyncable2(Context context, PepperPreferences settings) {
    super(context);
    this.settings = settings;
  }

  @Override
  public int sync(RestApiClient client) throws ErrorSyncableException {
    Bundle2 snapshot = new Bundle2();
    CountryReader.Builder countriesBuilder = CountryReader.builder(context);
    countriesBuilder.isEndFeed = true;
    countriesBuilder.container = snapshot;
    CountryReader countries = countriesBuilder.build();
    ConfigurationParser configuration =
        new ConfigurationParser(null, null, null, null, countries, null);
    // The client's shared buffer is cleared before the URL is built, and it is turned into a
    // String before JsonFormatHeaders reuses the same buffer for headers.
    client.buffer.setLength(0);
    StringBuilder url = client.buffer;
    url.append("https://www.shop.example/rest_api/v2/").append("configuration").append('?')
        .append("include_countries");
    url.append('=').append("true");
    String requestUrl = client.buffer.toString();
    try {
      URL configurationUrl = new URL(requestUrl);
      JsonFormatHeaders format = new JsonFormatHeaders(client.buffer);
      format.withCodedMessage();
      client.get(configurationUrl, configuration, format.toHeaderArray());
    } catch (MalformedURLException e) {
      throw new ErrorSyncableException(e);
    }

    // The token and the current time are saved before the country count is checked, so a response
    // with a hash but no countries still updates preferences; a null or empty hash skips the
    // write.
    if (!TextUtils.isEmpty(configuration.countryConfigHash)) {
      PepperPreferences.PepperEditor editor = settings.newEditor();
      editor.setCountryConfigurationToken(configuration.countryConfigHash,
          System.currentTimeMillis());
      editor.editor.apply();
    }

    // With zero countries the snapshot is never applied, so stored countries stay unchanged.
    if (countries.objectCount == 0) {
      return 2;
    }
    ChangeApplier.applyInTransaction(PepperApplication2.sharedDatabase, snapshot);
    return 1;
  }
}
