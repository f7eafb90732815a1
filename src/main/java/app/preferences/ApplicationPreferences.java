/*
 * Holds app-wide state in the private "application_preferences" file: the stored Room database
 * version (0 when absent) and the rating-card countdown. ApplicationEditor batches several puts on
 * one Editor and writes them with apply().
 */
package app.preferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class ApplicationPreferences {
	public final SharedPreferences preferences;

	public ApplicationPreferences(Context context) {
		preferences = context.getSharedPreferences("application_preferences", Context.MODE_PRIVATE);
	}

	public int getRoomDatabaseVersion() {
		return preferences.getInt("room_database_version", 0);
	}

	/**
	 * The rating card counts down the starts of the start tab from 3 and shows while the count is
	 * exactly 0; a dismissed card stores -1. Only a fresh start (countStart) counts.
	 */
	public boolean isRatingCardVisible(boolean countStart) {
		int count = preferences.getInt("show_app_rating_card", 3);
		// A stored 3 returns false on starts that leave 2 and then 1, and true once it reaches 0.
		// Later starts leave 0 alone, so the card stays visible until something stores -1, which
		// is never decremented.
		if (count > 0 && countStart) {
			--count;
			// This write uses its own editor and applies at once, apart from any pending
			// ApplicationEditor.
			preferences.edit().putInt("show_app_rating_card", count).apply();
		}
		return count == 0;
	}

	public ApplicationEditor newEditor() {
		return new ApplicationEditor(preferences);
	}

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

		/**
		 * Storing -1 hides the card for good, while a positive value restarts the countdown from
		 * that number.
		 */
		public ApplicationEditor setShowAppRatingCard(int count) {
			editor.putInt("show_app_rating_card", count);
			return this;
		}

		public ApplicationEditor setShowNewsletterCard(boolean show) {
			editor.putBoolean("show_newsletter_card", show);
			return this;
		}

		public ApplicationEditor setShowBackToTopTutorialCard(boolean show) {
			editor.putBoolean("show_back_to_top_tutorial_card", show);
			return this;
		}

		public void apply() {
			editor.apply();
		}
	}
}
