/*
 * Loads location configuration from the bundled locations.json asset through the JsonStreamTask
 * hooks. openStream supplies the asset, and createParser returns a LocationParser that fills the
 * given cache. processResponse writes a fixed token and date under the location keys in
 * "pepper_preferences" and returns 1.
 */
package app.sync.startup;

import android.content.Context;
import android.content.SharedPreferences;

import api.model.Bundle2;
import api.model.LocationParser;
import app.init.ContextParser;
import app.preferences.PepperPreferences;
import app.sync.tasks.JsonStreamTask;

import java.io.IOException;
import java.io.InputStream;

public class LocationsConfigSync extends JsonStreamTask
{

	public LocationsConfigSync(Context context)
	{
		super(context);
	}

	@Override
	public ContextParser createParser(Bundle2 cache)
	{
		return new LocationParser(context, cache);
	}

	@Override
	public InputStream openStream() throws IOException
	{
		// AssetManager.open throws IOException if the asset is missing, and openStream passes it
		// on to its caller.
		return context.getAssets().open("locations.json");
	}

	@Override
	public int processResponse()
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE);
		PepperPreferences.PepperEditor editor = new PepperPreferences.PepperEditor(sharedPreferences);
		editor.editor
				.putString("pepper_location_configuration_token", "5fff37f6fadb16526f569de7395ed69b")
				.putLong("pepper_location_configuration_token_date", 1590677924L);
		// apply writes asynchronously, so the stored token may not be on disk yet when this method
		// returns.
		editor.editor.apply();
		return 1;
	}

}
