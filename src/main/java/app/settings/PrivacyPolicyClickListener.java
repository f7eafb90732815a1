/*
 * Click listener for the privacy policy row that holds the context and URL it was built with and
 * opens that URL through openPrivacyPolicy.
 */
package app.settings;

import android.content.Context;

import androidx.preference.Preference;

public final class PrivacyPolicyClickListener implements Preference.OnPreferenceClickListener {

    private final String url;
    private final Context context;

    public PrivacyPolicyClickListener(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        AboutSettingsFragment.openPrivacyPolicy(context, url, preference);
        // Returning true marks the click as consumed.
        return true;
    }
}
