/*
 * Loads smiley labels from the bundled smileys.json asset through the JsonStreamTask hooks.
 * createParser returns an ItemLabelParser that writes into the given cache. processResponse stores
 * a fixed smileys token and date in "pepper_preferences" and returns 1.
 */
package app.sync.startup;

import android.content.Context;
import android.content.SharedPreferences;

import api.model.Bundle2;
import api.model.ItemLabelParser;
import app.init.ContextParser;
import app.sync.tasks.JsonStreamTask;

import java.io.IOException;
import java.io.InputStream;

public class SmileysConfigSync extends JsonStreamTask
{

	public SmileysConfigSync(Context context)
	{
		super(context);
	}

	@Override
	public ContextParser createParser(Bundle2 cache)
	{
		ItemLabelParser.Builder builder = new ItemLabelParser.Builder(context, null);
		builder.cache = cache;
		// The parser takes its context from the builder, but gets the cache directly as its second
		// argument, with null as its third.
		return new ItemLabelParser(builder.context, cache, null);
	}

	@Override
	public InputStream openStream() throws IOException
	{
		// AssetManager.open throws IOException if smileys.json is missing, and the exception
		// leaves openStream unchanged.
		return context.getAssets().open("smileys.json");
	}

	@Override
	public int processResponse() {
		SharedPreferences sharedPreferences = context.getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE);
		// Unlike the other config tasks, this one edits the SharedPreferences directly instead of
		// going through PepperPreferences.PepperEditor.
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("pepper_smileys_configuration_token", "b2b3215403bbd27d01b757010b012aff")
				.putLong("pepper_smileys_configuration_token_date", 1590677924L);
		// apply is asynchronous, so the token may not be persisted yet when 1 is returned.
		editor.apply();
		return 1;
	}

}
