/*
 * Builds the About settings screen from an XML preference resource and wires each row to an
 * action. The version row shows the version plus an optional stored token and opens a store URL.
 * The contact row composes a send intent and the newsletter row opens a subscription activity. The
 * about-us, terms and privacy rows get listener objects that call back into the static open
 * helpers here to open their URL, and a row whose URL resource is empty is hidden and disabled.
 * The Twitter row is hidden, the activity title is set once the activity exists, and analytics
 * receives the screen name on each resume.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.preference.Preference;

import com.pelnono.apps.android.app.activity.SubscribeToNewsletterActivity;
import com.preisjaeger.R;

import app.badge.CoroutineUtilsKt;
import app.badge.AnalyticsLogger;
import app.di.factory.AppUtils;
import app.exploration.model.JsonPayload;
import app.ui.loader.EmptyViewFragment;
import app.util.ContentHelper;

import java.net.URISyntaxException;

public class AboutSettingsFragment extends EmptyViewFragment {


    /**
     * Payload tagging this screen with screen_name settings_about; getSecondaryDefinition builds
     * from this same builder, so both describe the same screen.
     */
    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        return ContentHelper.createFieldBuilder("screen_name", "settings_about");
    }

    @Override
    public JsonPayload getSecondaryDefinition() {
        return getPrimaryDefinition().build();
    }

    @Override
    public boolean isGridLayout() {
        return false;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Context context = getContext();

        Resources resources = context.getResources();

        // Inflates the About preferences; every findPreference below depends on this running
        // first, and each lookup is null-checked in case the XML lacks that row.
        setPreferencesFromResource(R.xml.preferences_about, getString(R.string.preferences_about_key));

        // A malformed URI in either parseUri call jumps to the catch, so rows handled after it
        // keep their XML defaults and get no intent or listener.
        try {
            Preference versionPreference = findPreference(resources.getString(R.string.preferences_about_app_version_key));
            if (versionPreference != null) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE);
                // A null or empty token, or the NO_MASCOTCARD marker, leaves the bare version; any
                // other token is appended, so token X7 gives the version followed by " #X7".
                String token = sharedPreferences.getString("pepper_mascotcard_configuration_token", null);
                String appVersion = "5.26.01";
                if (!TextUtils.isEmpty(token) && !token.equals("NO_MASCOTCARD")) {
                    appVersion += " #" + token;
                }
                versionPreference.setSummary((CharSequence) appVersion);
                // Attaching an intent to the row makes the preference framework launch it on tap,
                // here the intent parsed from the store URL resource.
                versionPreference.setIntent(Intent.parseUri(resources.getString(R.string.preferences_about_play_store_url), Intent.FLAG_ACTIVITY_NEW_TASK));
            }

            Preference contactPreference = findPreference(resources.getString(R.string.preferences_about_contact_key));
            if (contactPreference != null) {
                // Send intent addressed to the contact address, with the app name as subject and a
                // body from getEmailText.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("plain/text");
                intent.putExtra(Intent.EXTRA_EMAIL,
                        new String[]{resources.getString(R.string.preferences_about_contact_email_address)});
                intent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT,
                        CoroutineUtilsKt.getEmailText(getActivity(), getResources()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                contactPreference.setIntent(intent);
            }

            Preference twitterPreference = findPreference(resources.getString(R.string.preferences_about_twitter_key));
            if (twitterPreference != null) {
                twitterPreference.setVisible(false);
            }

            Preference facebookPreference = findPreference(resources.getString(R.string.preferences_about_facebook_key));
            if (facebookPreference != null) {
                facebookPreference.setIntent(Intent.parseUri(resources.getString(R.string.preferences_about_facebook_url), Intent.FLAG_ACTIVITY_NEW_TASK));
            }

            Preference newsletterPreference = findPreference(resources.getString(R.string.preferences_about_newsletter_key));
            if (newsletterPreference != null) {
                newsletterPreference.setIntent(new Intent(context, SubscribeToNewsletterActivity.class));
            }

            Preference aboutUsPreference = findPreference(resources.getString(R.string.preferences_about_about_us_key));
            if (aboutUsPreference != null) {
                // An empty URL resource hides and disables the row instead of giving it a
                // listener; the terms and privacy rows below follow the same rule.
                String aboutUsUrl = getString(R.string.preferences_about_us_url);
                if (!TextUtils.isEmpty(aboutUsUrl)) {
                    aboutUsPreference.setOnPreferenceClickListener(new AboutUsClickListener(context, aboutUsUrl));
                } else {
                    aboutUsPreference.setVisible(false);
                    aboutUsPreference.setEnabled(false);
                }
            }

            Preference termsOfUsePreference = findPreference(resources.getString(R.string.preferences_about_terms_of_use_key));
            if (termsOfUsePreference != null) {
                String termsUrl = getString(R.string.preferences_terms_of_use_url);
                if (!TextUtils.isEmpty(termsUrl)) {
                    termsOfUsePreference.setOnPreferenceClickListener(new TermsOfUseClickListener(context, termsUrl));
                } else {
                    termsOfUsePreference.setVisible(false);
                    termsOfUsePreference.setEnabled(false);
                }
            }

            Preference privacyPolicyPreference = findPreference(resources.getString(R.string.preferences_about_privacy_policy_key));
            if (privacyPolicyPreference != null) {
                String privacyPolicyUrl = getString(R.string.preferences_privacy_policy_url);
                if (!TextUtils.isEmpty(privacyPolicyUrl)) {
                    privacyPolicyPreference.setOnPreferenceClickListener(new PrivacyPolicyClickListener(context, privacyPolicyUrl));
                } else {
                    privacyPolicyPreference.setVisible(false);
                    privacyPolicyPreference.setEnabled(false);
                }
            }
        } catch (URISyntaxException e) {
            // Only URI parsing errors are caught; they are logged and the screen keeps whatever
            // was configured before the failure.
            AppUtils.logException(e);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getActivity().setTitle(R.string.preferences_about);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including returns from intents launched by the rows above.
        AnalyticsLogger.setCurrentScreen2(requireActivity(), "settings_about");
    }

    /**
     * Shared by the three listener classes: each helper opens its URL through openUrl and returns
     * true so the click counts as handled.
     */
    public static boolean openAboutUs(Context context,
                                      String aboutUsUrl, Preference preference) {
       CoroutineUtilsKt.openUrl(context, aboutUsUrl);
        return true;
    }

    public static boolean openTermsOfUse(Context context,
                                         String termsOfUseUrl, Preference preference) {
        CoroutineUtilsKt.openUrl(context, termsOfUseUrl);

        return true;
    }

    public static boolean openPrivacyPolicy(Context context, String url, Preference preference) {
        CoroutineUtilsKt.openUrl(context, url);
        return true;
    }
}
