/*
 * Loads country configuration from the bundled countries.json asset through the JsonStreamTask
 * hooks. openStream supplies the asset stream, and createParser returns a CountryReader that
 * writes into the cache it is given. processResponse stores a fixed configuration token and its
 * date in the private "pepper_preferences" file and returns 1.
 */
package app.sync.startup;

import android.content.Context;
import android.content.SharedPreferences;

import api.model.Bundle2;
import api.model.CountryReader;
import app.init.ContextParser;
import app.preferences.PepperPreferences;
import app.sync.tasks.JsonStreamTask;

import java.io.IOException;
import java.io.InputStream;

public class CountriesConfigSync extends JsonStreamTask {

    public CountriesConfigSync(Context context) {
        super(context);
    }

    @Override
    public ContextParser createParser(Bundle2 cache)
    {
        return new CountryReader(context, cache, true);
    }

    @Override
    public InputStream openStream() throws IOException
    {
        // AssetManager.open throws IOException if countries.json is absent from the assets, and
        // that exception propagates out of openStream.
        return context.getAssets().open("countries.json");
    }

    @Override
    public int processResponse()
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE);
        PepperPreferences.PepperEditor editor = new PepperPreferences.PepperEditor(sharedPreferences);
        // The values are fixed constants here, not taken from the parsed file, so they are the
        // same on every run.
        editor.editor
            .putString("pepper_country_configuration_token", "639524f4d5cfc1a88c7f2fd05c7e142b")
            .putLong("pepper_country_configuration_token_date", 1590677924L);
        // apply commits to memory at once and writes to disk asynchronously, so the file may not
        // be updated yet when 1 is returned.
        editor.editor.apply();
        return 1;
    }

}
