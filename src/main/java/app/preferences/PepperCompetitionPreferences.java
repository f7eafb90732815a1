/*
 * Opens the private "pepper_competition_preferences" file and exposes it as a field with no typed
 * accessors.
 */
package app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class PepperCompetitionPreferences {
	public final SharedPreferences preferences;

	public PepperCompetitionPreferences(Context context) {
		preferences = context.getSharedPreferences("pepper_competition_preferences", Context.MODE_PRIVATE);
	}
}
