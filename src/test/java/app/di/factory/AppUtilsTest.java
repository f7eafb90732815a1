package app.di.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void theUserIdCountsOnlyWithBothTokens() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences account = context.getSharedPreferences("account_preferences", Context.MODE_PRIVATE);
        account.edit().putLong("user_id", 42L).putString("access_token", "token").commit();

        assertFalse(AppUtils.isLoggedIn(context));
        assertEquals(-1L, AppUtils.getUserIdOrDefault(context));

        account.edit().putString("access_token_secret", "secret").commit();

        assertTrue(AppUtils.isLoggedIn(context));
        assertEquals(42L, AppUtils.getUserIdOrDefault(context));
    }

    @Test
    public void linksKeepTheirDelimitersAndEncodeTheRest() {
        assertEquals("https://www.deals.example/search?q=caf%C3%A9%20cr%C3%A8me&page=2",
                AppUtils.getURLSafeString("https://www.deals.example/search?q=café crème&page=2"));
    }
}
