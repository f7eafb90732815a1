/*
 * Checks that PepperPreferences.clearConfigurationToken removes only the generic configuration
 * token and leaves the location token and its date in place. Edits made through newEditor take
 * effect only when the exposed editor is committed, so each chain ends in editor.commit().
 */
package app.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PepperPreferencesTest {

    @Test
    public void clearingTheConfigurationTokenKeepsThePerTopicTokens() {
        PepperPreferences preferences = new PepperPreferences(RuntimeEnvironment.getApplication());
        preferences.preferences.edit().putString("pepper_configuration_token", "generic").commit();
        // Stores the location token together with the date 42 under its own key.
        preferences.newEditor().setLocationConfigurationToken("location", 42L).editor.commit();

        preferences.newEditor().clearConfigurationToken().editor.commit();

        assertNull(preferences.preferences.getString("pepper_configuration_token", null));
        assertEquals("location", preferences.getLocationConfigurationToken());
        // Reading the date with default 0 would return 0 if the clear had removed it, so 42 shows
        // the key survived.
        assertEquals(42L, preferences.preferences.getLong("pepper_location_configuration_token_date", 0));
    }
}
