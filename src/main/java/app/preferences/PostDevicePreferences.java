/*
 * Opens the private "post_device_preferences" file; PostDeviceEditor exposes only a raw Editor, so
 * callers put values on it and must apply or commit it themselves.
 */
package app.preferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class PostDevicePreferences {
	public final SharedPreferences preferences;

	public PostDevicePreferences(Context context) {
		preferences = context.getSharedPreferences("post_device_preferences", Context.MODE_PRIVATE);
	}

	public PostDeviceEditor newEditor() {
		return new PostDeviceEditor(preferences);
	}

	public static class PostDeviceEditor {
		public final SharedPreferences.Editor editor;

		@SuppressLint("CommitPrefEdits")
		public PostDeviceEditor(SharedPreferences preferences) {
			this.editor = preferences.edit();
		}
	}
}
