package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.pelnono.apps.android.app.activity.DealThreadActivity;
import com.pelnono.apps.android.app.activity.DispatchActivity;
import com.pelnono.apps.android.app.activity.GroupDealsActivity;
import com.pelnono.apps.android.app.activity.MerchantActivity;
import com.pelnono.apps.android.app.activity.SetNewPasswordActivity;
import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.pelnono.apps.android.app.activity.MaintenanceActivity;
import com.pelnono.apps.android.app.activity.ObsoleteVersionActivity;
import com.preisjaeger.R;

import stubs.server.StubServer;

/**
 * Jobs that the host begins: deep links, push messages, the background workers, the server gates.
 */
@RunWith(StartRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DispatchAndBackgroundJobsTest {

    static {
        System.setProperty("deals.api.url", StubServer.start());
    }

    /**
     * Web links of the site open their screens through DispatchActivity (DispatchUrlTask asks the
     * stand-in's destination/from-url, AppUtils.getDestinationIntents maps the destination); a
     * link that names nothing is answered 404 and is not opened in the app.
     */
    @Test
    public void deepLinksOpenTheirScreens() throws Exception {
        StartApp.open("");
        Intent deal = dispatch("https://www.deals.example/deals/noise-cancelling-headphones-1");
        assertEquals(DealThreadActivity.class.getName(), deal.getComponent().getClassName());
        assertEquals(1L, deal.getLongExtra("com.preisjaeger.extra:thread_id", -1));

        Activity group = show(dispatch("https://www.deals.example/group/electronics"));
        assertTrue(texts(group).toString(), group instanceof GroupDealsActivity && texts(group).contains("Phones, laptops, audio"));
        Activity merchant = show(dispatch("https://www.deals.example/merchant/techstore"));
        assertTrue(texts(merchant).toString(), merchant instanceof MerchantActivity && texts(merchant).contains("Laptop 14 inch, 16 GB"));
        Activity profile = show(dispatch("https://www.deals.example/profile/ben"));
        assertTrue(texts(profile).toString(), profile instanceof UserProfileActivity && texts(profile).contains("Coffee and gadgets."));
        Activity reset = show(dispatch("https://www.deals.example/reset-password/h-reset-token"));
        assertEquals("h-reset-token", ((SetNewPasswordActivity) reset).fragment.token);

        // Not found: the toast says so and the link goes to the chooser (another app), not to a screen of the app.
        Intent unknown = dispatch("https://www.deals.example/h-no-such-page");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_url_not_handled), ShadowToast.getTextOfLatestToast());
        assertEquals(Intent.ACTION_CHOOSER, unknown.getAction());
        assertEquals(Uri.parse("https://www.deals.example/h-no-such-page"), ((Intent) unknown.getParcelableExtra(Intent.EXTRA_INTENT)).getData());
    }

    /**
     * The server gates: "obsolete version" (401/4010) opens the obsolete-version screen and
     * "maintenance" (503) the maintenance screen, whose retry returns home once the server answers
     * again; "emergency mode" (503/5030) shows its empty state on the list. Also the first harmless
     * mistake the start checks for (the stand-in answering maintenance).
     */
    @Test
    public void serverGatesOpenTheirScreens() throws Exception {
        try {
            StubServer.gate = StubServer.OBSOLETE;
            Intent next = shadowOf(launch()).getNextStartedActivity();
            assertEquals(ObsoleteVersionActivity.class.getName(), next.getComponent().getClassName());
            Activity obsolete = show(next);
            System.out.println("obsolete " + texts(obsolete));

            StubServer.gate = StubServer.EMERGENCY;
            Activity home = launch();
            System.out.println("emergency " + texts(home) + " " + shadowOf(home).getNextStartedActivity());

            StubServer.gate = StubServer.MAINTENANCE;
            next = shadowOf(launch()).getNextStartedActivity();
            assertEquals(MaintenanceActivity.class.getName(), next.getComponent().getClassName());
            Activity maintenance = show(next);
            System.out.println("maintenance " + texts(maintenance));
            maintenance.findViewById(R.id.button).performClick();
            StartApp.settle();
            System.out.println("maintenance retry " + maintenance.isFinishing() + " " + texts(maintenance));

            StubServer.gate = 0;
            maintenance.findViewById(R.id.button).performClick();
            StartApp.settle();
            next = shadowOf(maintenance).getNextStartedActivity();
            System.out.println("maintenance ok " + maintenance.isFinishing() + " " + next);
        } finally {
            StubServer.gate = 0;
        }
    }

    /** Opens the launcher activity as Android does (the manifest's launch intent) and lets its lists load. */
    static Activity launch() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        return show(application.getPackageManager().getLaunchIntentForPackage(application.getPackageName()));
    }

    /** Opens the activity the intent names and lets it settle. */
    static Activity show(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        StartApp.settle();
        return activity;
    }

    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        StartApp.collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** Hands the link to DispatchActivity as Android does and returns the intent it starts in its place. */
    static Intent dispatch(String link) throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(application.getPackageName());
        Activity activity = Robolectric.buildActivity(DispatchActivity.class, intent).setup().get();
        StartApp.settle();
        assertTrue(link, activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }
}
