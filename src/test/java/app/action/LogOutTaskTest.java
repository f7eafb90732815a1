package app.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import app.preferences.AccountPreferences;
import app.start.StartRunner;

import stubs.server.StubServer;

/**
 * "Log out" on the home screen (MainLoaderActivity's log-out loader): the signed-in account's
 * tokens are gone afterwards and the task reports success. The log-out registers the device as
 * signed out with the server and clears the app's database, so it runs on the started app
 * against the stand-in server.
 */
@RunWith(StartRunner.class)
public class LogOutTaskTest {

    static {
        // Set in a static block so the API url points at the local server before any test in the
        // class runs.
        System.setProperty("deals.api.url", StubServer.start());
    }

    @Test
    public void signsTheAccountOut() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        AccountPreferences account = new AccountPreferences(context);
        // commit, not apply, so the signed-in values are written before the check below.
        account.preferences.edit().putString("access_token", "token").putString("access_token_secret", "secret")
                .putLong("user_id", 7L).commit();
        assertFalse(account.isSignedOut());

        // On a worker thread, as its loader runs it (the log-out clears the database).
        Bundle[] result = new Bundle[1];
        // A one-element array lets the lambda hand back the result.
        Thread thread = new Thread(() -> result[0] = new LogOutTask(context, new Bundle()).runWith(new Bundle()));
        thread.start();
        // Waits for the log-out to finish before its effects are read.
        thread.join();

        assertEquals(1, result[0].getInt("arg:status"));
        assertTrue(account.isSignedOut());
        // Signing out removes the user id too, not only the tokens.
        assertFalse(account.preferences.contains("user_id"));
    }
}
