/*
 * Builds a host activity and attaches a small list screen to it. It then sets the empty view's
 * type by hand and taps its button, checking the button's visibility, the type and the refresh
 * count at each step.
 */
package app.content.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.android.client.core.application.Refreshable;
import app.exploration.model.JsonPayload;

/**
 * The screens' empty view: a screen that can reload offers a retry when its load fails, and the
 * retry shows the loading state and reloads.
 */
@RunWith(RobolectricTestRunner.class)
public class EmptyViewFragmentTest {

    /**
     * Public and static so the fragment framework can create it through its no-argument
     * constructor. It implements Refreshable so the retry has a refresh to call.
     */
    public static class ListScreen extends EmptyViewFragment implements Refreshable {
        /**
         * Counts refresh() calls; exactly one is expected after the retry tap.
         */
        int refreshes;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_recyclerview, container, false);
        }

        @Override
        public JsonPayload.Builder getPrimaryDefinition() {
            // An empty builder is enough, since the test never checks what the screen loads.
            return new JsonPayload.Builder();
        }

        @Override
        public void refresh() {
            refreshes++;
        }
    }

    @Test
    public void aLoadErrorOffersARetryThatReloads() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        FragmentActivity activity = controller.get();
        // The theme is set before setup, so layouts inflate with the application theme's
        // attributes.
        activity.setTheme(activity.getApplicationInfo().theme);
        controller.setup();
        ListScreen screen = new ListScreen();
        // commitNow attaches the fragment synchronously, so its views exist for the checks that
        // follow.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();

        EmptyView emptyView = screen.getEmptyView();
        assertEquals(EmptyView.Type.LOADING, emptyView.getType());
        // While loading, the button is INVISIBLE, keeping its space, rather than GONE.
        assertEquals(View.INVISIBLE, emptyView.actionButton.getVisibility());

        emptyView.setType(EmptyView.Type.NETWORK_ERROR);
        assertEquals(View.VISIBLE, emptyView.actionButton.getVisibility());

        // The tap sets the type back to LOADING and calls refresh once, and the empty state stays
        // visible during the reload.
        emptyView.actionButton.performClick();
        assertEquals(EmptyView.Type.LOADING, emptyView.getType());
        assertEquals(1, screen.refreshes);
        assertTrue(screen.isEmptyStateVisible());
    }
}
