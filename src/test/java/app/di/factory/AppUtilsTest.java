/*
 * Checks AppUtils against preferences written directly: the login state and user id from the
 * account preferences, a notification channel built from the default preferences, and the
 * percent-encoding of a link. Robolectric supplies the application and its NotificationManager.
 */
package app.di.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.preisjaeger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.preferences.DefaultPreferences;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void theUserIdCountsOnlyWithBothTokens() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences account = context.getSharedPreferences("account_preferences", Context.MODE_PRIVATE);
        // Only user_id and access_token are written, without the token secret.
        account.edit().putLong("user_id", 42L).putString("access_token", "token").commit();

        assertFalse(AppUtils.isLoggedIn(context));
        // Without the secret the user is not logged in, so the stored id 42 is withheld and -1
        // comes back.
        assertEquals(-1L, AppUtils.getUserIdOrDefault(context));

        account.edit().putString("access_token_secret", "secret").commit();

        assertTrue(AppUtils.isLoggedIn(context));
        // With the secret stored as well, the same id 42 is now returned.
        assertEquals(42L, AppUtils.getUserIdOrDefault(context));
    }

    @Test
    public void notificationChannelsFollowTheVibrationPreference() {
        Context context = RuntimeEnvironment.getApplication();
        DefaultPreferences preferences = new DefaultPreferences(context);
        preferences.defaultPreferences.edit()
                .putBoolean(context.getString(R.string.preferences_android_notifications_vibrate_key), true).commit();

        // The channel is created under the given id, with "All" as its description.
        AppUtils.createNotificationChannel(context, preferences, "notification_channel_default", "Default", "All");

        NotificationChannel channel = context.getSystemService(NotificationManager.class).getNotificationChannel("notification_channel_default");
        assertEquals("All", channel.getDescription());
        // The vibration preference was set to true, so the channel vibrates, while lights stay
        // off.
        assertTrue(channel.shouldVibrate());
        assertFalse(channel.shouldShowLights());
    }

    @Test
    public void linksKeepTheirDelimitersAndEncodeTheRest() {
        // The delimiters : / ? = & stay as they are. Each non-ASCII letter becomes its UTF-8 bytes
        // in percent form, as é becomes %C3%A9, and the space becomes %20 rather than +.
        assertEquals("https://www.deals.example/search?q=caf%C3%A9%20cr%C3%A8me&page=2",
                AppUtils.getURLSafeString("https://www.deals.example/search?q=café crème&page=2"));
    }
}
