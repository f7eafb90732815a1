/*
 * Runs AccountPreferences and AppUtils against Robolectric's application context, setting up state
 * by writing straight into the preferences field. The first test shows that isSignedOut depends on
 * more than the access token, and that clearAccount removes both the token and the user id. The
 * second test saves a full signed-in account through AppUtils and reads it back through its
 * helpers.
 */
package app.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.di.factory.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountPreferencesTest {

    @Test
    public void clearingTheAccountSignsOutAndDropsTheTokens() {
        AccountPreferences account = new AccountPreferences(RuntimeEnvironment.getApplication());
        // commit writes synchronously, so the reads that follow see the value.
        account.preferences.edit().putString("access_token", "token").commit();
        // An access token alone still counts as signed out.
        assertTrue(account.isSignedOut());
        account.preferences.edit().putString("access_token_secret", "secret").putString("user_id", "42").commit();
        // Once the token secret and the user id are added as well, the account no longer counts as
        // signed out.
        assertFalse(account.isSignedOut());

        account.clearAccount();

        assertTrue(account.isSignedOut());
        assertNull(account.preferences.getString("access_token", null));
        assertNull(account.preferences.getString("user_id", null));
    }

    @Test
    public void aSignedInAccountIsStoredWithItsTokensAndId() {
        Context context = RuntimeEnvironment.getApplication();
        // Saves user 42 with the token pair "token" and "secret"; the boolean flags are passed by
        // position.
        AppUtils.saveAccountPreferences(context, 42L, "name", "title", false, null, "mail@example.com", null, null,
                "token", "secret", true, true, false, false, false);

        assertTrue(AppUtils.isLoggedIn(context));
        // The user id comes back as the long 42, so the stored value is not replaced by the
        // default.
        assertEquals(42L, AppUtils.getUserIdOrDefault(context));
        assertTrue(AppUtils.canSendMessages(context));
    }
}
