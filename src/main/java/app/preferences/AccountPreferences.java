/*
 * Keeps the signed-in account's profile, token pair and permission flags in the private
 * "account_preferences" file. Getters return null, false or -1 for keys never written. Writes go
 * through AccountEditor, which chains putters on one Editor and commits them with save().
 * clearAccount drops the account keys in a single apply, and isSignedOut decides sign-in state
 * from the token pair alone.
 */
package app.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;


public class AccountPreferences {
	public final SharedPreferences preferences;

	public AccountPreferences(Context context) {
		preferences = context.getSharedPreferences("account_preferences", Context.MODE_PRIVATE);
	}

	public AccountEditor newEditor() {
		return new AccountEditor(preferences);
	}

	/**
	 * Both the token and its secret must be non-empty to count as signed in; if either one is null
	 * or empty, this returns true.
	 */
	public boolean isSignedOut() {
		String accessToken = preferences.getString("access_token", null);
		String accessTokenSecret = preferences.getString("access_token_secret", null);
		boolean isSignedOut = TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(accessTokenSecret);

		new Exception().getStackTrace()[1].toString();

		return isSignedOut;
	}

	public String getAccountName() {
		return preferences.getString("name", null);
	}

	public String getEmail() {
		return preferences.getString("user_email", null);
	}

	public String getImage() {
		return preferences.getString("account_image", null);
	}

	public String getTitle() {
		return preferences.getString("account_title", null);
	}

	public String getDescription() {
		return preferences.getString("account_description", null);
	}

	public boolean canMessage() {
		return preferences.getBoolean("can_message", false);
	}

	/**
	 * The key has the same name as the preferences file but is an ordinary string entry inside it.
	 */
	public String getUserPreferences() {
		return preferences.getString("account_preferences", null);
	}

	/**
	 * -1 when no id is stored.
	 */
	public long getAccountId() {
		return preferences.getLong("user_id", -1L);
	}

	/**
	 * The verification flags are false until a value is stored under their keys; the account
	 * syncs store none.
	 */
	public boolean isAccountVerified() {
		return preferences.getBoolean("account_verified", false);
	}

	public boolean isEmailVerified() {
		return preferences.getBoolean("email_verified", false);
	}

	public boolean canChangeEmail() {
		return preferences.getBoolean("account_can_change_email", false);
	}

	public boolean canChangePassword() {
		return preferences.getBoolean("account_can_change_password", false);
	}

	public boolean shouldSendGoogleToken() {
		return preferences.getBoolean("should_send_google_token_when_updating_email_or_password", false);
	}

	/**
	 * All removals share one editor and land together on apply; removing a key that was never
	 * written has no effect. The "account_verified" and "email_verified" keys are not in this
	 * list.
	 */
	public void clearAccount() {
		new Exception().getStackTrace()[1].toString();

		AccountEditor editor = newEditor();
		editor.editor.remove("name");
		editor.editor.remove("access_token");
		editor.editor.remove("access_token_secret");
		editor.editor.remove("account_can_access_inbox");
		editor.editor.remove("account_can_change_email");
		editor.editor.remove("account_can_change_password");
		editor.editor.remove("can_message");
		editor.editor.remove("account_description");
		editor.editor.remove("account_image");
		editor.editor.remove("should_send_google_token_when_updating_email_or_password");
		editor.editor.remove("account_title");
		editor.editor.remove("has_profile_user_type_banner");
		editor.editor.remove("user_email");
		editor.editor.remove("user_id");
		editor.editor.remove("account_preferences");
		// apply updates the in-memory values at once and writes to disk in the background, with no
		// result reported to the caller.
		editor.editor.apply();
	}

	/**
	 * Wraps one Editor, so nothing set here is visible to readers until save(). Each setter
	 * returns this for chaining, as in newEditor().setName(n).setEmail(e).save().
	 */
	public static class AccountEditor {
		public final SharedPreferences.Editor editor;

		public AccountEditor(SharedPreferences preferences) {
			this.editor = preferences.edit();
		}

		public AccountEditor setDescription(String userAccountDescription) {
			editor.putString("account_description", userAccountDescription);
			return this;
		}

		public AccountEditor setImage(String userAccountImage) {
			editor.putString("account_image", userAccountImage);
			return this;
		}

		public AccountEditor setEmail(String userEmail) {
			editor.putString("user_email", userEmail);
			return this;
		}

		/**
		 * getAccountId treats -1 as no id, so storing -1 here reads back the same as an absent id.
		 */
		public AccountEditor setAccountId(long userId) {
			editor.putLong("user_id", userId);
			return this;
		}

		public AccountEditor setName(String name) {
			editor.putString("name", name);
			return this;
		}

		public AccountEditor setTitle(String title) {
			editor.putString("account_title", title);
			return this;
		}

		public AccountEditor setHasProfileUserTypeBanner(boolean hasProfileUserTypeBanner) {
			editor.putBoolean("has_profile_user_type_banner", hasProfileUserTypeBanner);
			return this;
		}

		public AccountEditor setUserPreferences(String userPreferences) {
			editor.putString("account_preferences", userPreferences);
			return this;
		}

		/**
		 * isSignedOut reports signed in only after both this token and the secret below have been
		 * stored non-empty.
		 */
		public AccountEditor setAccessToken(String accessToken) {
			editor.putString("access_token", accessToken);
			return this;
		}

		public AccountEditor setAccessTokenSecret(String accessTokenSecret) {
			editor.putString("access_token_secret", accessTokenSecret);
			return this;
		}

		public AccountEditor setCanMessage(boolean canMessage) {
			editor.putBoolean("can_message", canMessage);
			return this;
		}

		public AccountEditor setCanAccessInbox(boolean canAccessInbox) {
			editor.putBoolean("account_can_access_inbox", canAccessInbox);
			return this;
		}

		public AccountEditor setCanChangeEmail(boolean canChangeEmail) {
			editor.putBoolean("account_can_change_email", canChangeEmail);
			return this;
		}

		public AccountEditor setCanChangePassword(boolean canChangePassword) {
			editor.putBoolean("account_can_change_password", canChangePassword);
			return this;
		}

		public AccountEditor setShouldSendGoogleToken(boolean shouldSendGoogleToken) {
			editor.putBoolean("should_send_google_token_when_updating_email_or_password", shouldSendGoogleToken);
			return this;
		}

		public void save() {
			editor.apply();
		}
	}
}
