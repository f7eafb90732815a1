package app.sync.startup;

import android.content.Context;
import android.content.SharedPreferences;

import app.android.client.shared.parser.Bundle;
import api.model.CountryReader;
import app.init.ContextParser;
import app.android.client.shared.settings.store.AppPreferences;
import app.sync.tasks.JsonStreamTask;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the country configuration from the bundled countries.json asset and not from the network.
 */
public class CountriesConfigSync extends JsonStreamTask {

    public CountriesConfigSync(Context context) {
        super(context);
    }

    @Override
    public ContextParser createParser(Bundle cache)
    {
        return new CountryReader(context, cache, true);
    }

    @Override
    public InputStream openStream() throws IOException
    {
        return context.getAssets().open("countries.json");
    }

    @Override
    public int processResponse()
    {
        // After a successful parse it stores a fixed token and date. These record which bundled
        // configuration is now in the database.
        SharedPreferences sharedPreferences = context.getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE);
        AppPreferences.Editor editor = new AppPreferences.Editor(sharedPreferences);
        editor.prefsEditor
            .putString("pepper_country_configuration_token", "639524f4d5cfc1a88c7f2fd05c7e142b")
            .putLong("pepper_country_configuration_token_date", 1590677924L);
        editor.prefsEditor.apply();
        return 1;
    }

}
