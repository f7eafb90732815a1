/*
 * Opens the private "onboarding_preferences" file; OnboardingEditor exposes only a raw Editor, so
 * callers put values on it and must apply or commit themselves.
 */
package app.preferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class OnboardingPreferences {
	public final SharedPreferences preferences;

	public OnboardingPreferences(Context context) {
		preferences = context.getSharedPreferences("onboarding_preferences", Context.MODE_PRIVATE);
	}

	public OnboardingEditor newEditor() {
		return new OnboardingEditor(preferences);
	}

	public static class OnboardingEditor {
		public final SharedPreferences.Editor editor;

		@SuppressLint("CommitPrefEdits")
		public OnboardingEditor(SharedPreferences preferences) {
			this.editor = preferences.edit();
		}
	}
}
