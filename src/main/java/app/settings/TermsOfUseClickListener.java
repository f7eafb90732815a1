/*
 * Click listener for the terms of use row that holds the context and URL it was built with and
 * opens that URL through openTermsOfUse.
 */
package app.settings;

import android.content.Context;

import androidx.preference.Preference;

public final class TermsOfUseClickListener implements Preference.OnPreferenceClickListener {

    private final String url;
    private final Context context;

    public TermsOfUseClickListener(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        AboutSettingsFragment.openTermsOfUse(context, url, preference);
        // Returning true marks the click as consumed.
        return true;
    }
}
