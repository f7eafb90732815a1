package app.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.preferences.AccountPreferences;

/**
 * "Log out" on the home screen (MainLoaderActivity's log-out loader): the signed-in account's
 * tokens are gone afterwards and the task reports success.
 */
@RunWith(RobolectricTestRunner.class)
public class LogOutTaskTest {

    @Test
    public void signsTheAccountOut() {
        Context context = RuntimeEnvironment.getApplication();
        AccountPreferences account = new AccountPreferences(context);
        account.preferences.edit().putString("access_token", "token").putString("access_token_secret", "secret")
                .putLong("user_id", 7L).commit();
        assertFalse(account.isSignedOut());

        Bundle result = new LogOutTask(context, new Bundle()).runWith(new Bundle());

        assertEquals(1, result.getInt("arg:status"));
        assertTrue(account.isSignedOut());
        assertFalse(account.preferences.contains("user_id"));
    }
}
