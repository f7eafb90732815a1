/*
 * Click listener for the about-us row that holds the context and URL it was built with and opens
 * that URL through openAboutUs.
 */
package app.settings;

import android.content.Context;

import androidx.preference.Preference;

public final class AboutUsClickListener implements Preference.OnPreferenceClickListener {

    private final String url;
    private final Context context;

    public AboutUsClickListener(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        AboutSettingsFragment.openAboutUs(context, url, preference);
        // Returning true marks the click as consumed.
        return true;
    }
}
