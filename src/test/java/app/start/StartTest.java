package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import com.pelnono.apps.android.app.activity.MainActivity;
import com.preisjaeger.R;

import stubs.server.StubServer;

/**
 * The start as Android runs it (the manifest's Application, then the launcher), against the
 * stand-in server.
 */
@RunWith(StartRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class StartTest {

    static {
        // Set when the class loads, before the launcher opens and calls the server.
        System.setProperty("deals.api.url", StubServer.start());
    }

    @Test
    public void theLauncherListsTheSeedThreads() throws Exception {
        Activity activity = StartApp.open("");
        List<String> texts = new ArrayList<>();
        StartApp.collectTexts(activity.getWindow().getDecorView(), texts);

        assertEquals(MainActivity.class, activity.getClass());
        assertTrue(texts.toString(), texts.contains("Dark mode in the app"));
        // A seed deal with its temperature, on the first screen.
        assertTrue(texts.toString(), texts.contains("Coffee beans 1 kg") && texts.contains("120 degrees"));
        // The tabs right under the toolbar, the FAB over the list at the bottom end, the home button the drawer's.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        View tabs = activity.findViewById(R.id.tab_layout);
        View fab = activity.findViewById(R.id.fab);
        // Measured in pixels on this class's 411 by 891 dp screen. The tabs sit flush with the
        // toolbar's bottom, and the FAB is more than 500 px below the tabs and more than 300 px
        // from the left edge.
        assertTrue(tabs.getTop() == toolbar.getBottom() && fab.getTop() > tabs.getBottom() + 500 && fab.getLeft() > 300);
        // The drawer toggle sets this drawable as the home icon.
        assertTrue(toolbar.getNavigationIcon() instanceof DrawerArrowDrawable);
    }
}
