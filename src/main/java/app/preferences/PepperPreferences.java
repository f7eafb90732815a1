/*
 * Keeps unread counts, defaulting to 0, and configuration tokens, defaulting to null, in the
 * private "pepper_preferences" file. PepperEditor batches writes on one Editor; each token setter
 * stores the token together with a date under the same key plus "_date".
 */
package app.preferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class PepperPreferences {
	public final SharedPreferences preferences;

	public PepperPreferences(Context context) {
		preferences = context.getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE);
	}

	public PepperEditor newEditor() {
		return new PepperEditor(preferences);
	}

	public int getAlertUnreadCount() {
		return preferences.getInt("pepper_alert_unread_count", 0);
	}

	public int getMessageUnseenCount() {
		return preferences.getInt("pepper_message_unseen_count", 0);
	}

	public String getCountryConfigurationToken() {
		return preferences.getString("pepper_country_configuration_token", null);
	}

	public int getLorlazaNewsletterUnreadCount() {
		return preferences.getInt("pepper_lorlaza_newsletter_unread_count", 0);
	}

	public String getEventConfigurationToken() {
		return preferences.getString("pepper_event_configuration_token", null);
	}

	public String getLocationConfigurationToken() {
		return preferences.getString("pepper_location_configuration_token", null);
	}

	public String getMascotcardConfigurationToken() {
		return preferences.getString("pepper_mascotcard_configuration_token", null);
	}

	public String getSmileysConfigurationToken() {
		return preferences.getString("pepper_smileys_configuration_token", null);
	}

	/**
	 * Has no commit method, so callers must call apply or commit on the editor field, or the puts
	 * are never written.
	 */
	public static class PepperEditor {
		public final SharedPreferences.Editor editor;

		@SuppressLint("CommitPrefEdits")
		public PepperEditor(SharedPreferences preferences) {
			this.editor = preferences.edit();
		}

		/**
		 * Removes only the unprefixed token key and its date; the country, location and other
		 * prefixed tokens are separate keys and stay untouched.
		 */
		public PepperEditor clearConfigurationToken() {
			editor.remove("pepper_configuration_token").remove("pepper_configuration_token_date");
			return this;
		}

		/**
		 * Token and date go on the same editor, so they are written together when that editor is
		 * applied.
		 */
		public PepperEditor setLocationConfigurationToken(String configurationToken, long configurationTokenDate) {
			editor.putString("pepper_location_configuration_token", configurationToken)
					.putLong("pepper_location_configuration_token_date", configurationTokenDate);
			return this;
		}

		public PepperEditor setCountryConfigurationToken(String configurationToken, long configurationTokenDate) {
			editor.putString("pepper_country_configuration_token", configurationToken)
					.putLong("pepper_country_configuration_token_date", configurationTokenDate);
			return this;
		}
	}
}
