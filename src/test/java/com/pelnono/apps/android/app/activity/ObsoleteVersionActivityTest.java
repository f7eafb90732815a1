/*
 * Starts ObsoleteVersionActivity through its full lifecycle and finds its fragment under the tag
 * "ObsoleteVersionFragment". It then clicks the fragment's button and checks, through
 * Robolectric's shadow of the activity, that an intent for the store URL from resources was
 * started and that the activity is finishing.
 */
package com.pelnono.apps.android.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.preisjaeger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.ui.fragment2.ObsoleteVersionFragment;

/**
 * The obsolete-version screen: it shows its fragment, and its button sends the user to the store
 * and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ObsoleteVersionActivityTest {

    @Test
    public void buttonOpensTheStoreAndClosesTheScreen() {
        ActivityController<ObsoleteVersionActivity> controller =
                Robolectric.buildActivity(ObsoleteVersionActivity.class).setup();
        ObsoleteVersionActivity activity = controller.get();
        // The lookup returns null if the fragment was added under another tag, and the instanceof
        // check then fails.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("ObsoleteVersionFragment");
        assertTrue(fragment instanceof ObsoleteVersionFragment);

        Button button = fragment.requireView().findViewById(R.id.button);
        button.performClick();

        // The shadow records intents passed to startActivity, and this returns the next recorded
        // one, or null if none was started.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertNotNull(store);
        assertEquals(Uri.parse(activity.getString(R.string.preferences_about_play_store_url)), store.getData());
        assertTrue(activity.isFinishing());
    }
}
