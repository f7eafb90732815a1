/*
 * Keeps a counter in the private "pending_intent_preferences" file, starting from 0 when never
 * written.
 */
package app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class PendingIntentPreferences {
	public final SharedPreferences preferences;

	public PendingIntentPreferences(Context context) {
		preferences = context.getSharedPreferences("pending_intent_preferences", Context.MODE_PRIVATE);
	}

	public int getPendingIntentId() {
		return preferences.getInt("pending_intent_id", 0);
	}

	/**
	 * Each call stores the current value plus one with apply, so after two calls from a fresh file
	 * the getter returns 2; past Integer.MAX_VALUE the sum wraps to a negative number.
	 */
	public void incrementPendingIntentId() {
		int pendingIntentId = getPendingIntentId();

		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("pending_intent_id", pendingIntentId + 1);
		editor.apply();
	}
}
