package app.preferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps the private application_preferences file.
 */
public class ApplicationPreferences {
	public final SharedPreferences preferences;

	public ApplicationPreferences(Context context) {
		preferences = context.getSharedPreferences("application_preferences", Context.MODE_PRIVATE);
	}

	public int getRoomDatabaseVersion() {
		return preferences.getInt("room_database_version", 0);
	}

	public ApplicationEditor newEditor() {
		return new ApplicationEditor(preferences);
	}

	/**
	 * Holds one open editor; the caller must commit or apply it for changes to be stored.
	 */
	public static class ApplicationEditor {
		public final SharedPreferences.Editor editor;

		@SuppressLint("CommitPrefEdits")
		public ApplicationEditor(SharedPreferences preferences) {
			this.editor = preferences.edit();
		}

		public ApplicationEditor setRoomDatabaseVersion(int roomDatabaseVersion) {
			editor.putInt("room_database_version", roomDatabaseVersion);
			return this;
		}

		public void apply() {
			editor.apply();
		}
	}
}
