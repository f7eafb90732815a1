/*
 * Robolectric tests drive the keyword-alert, user-profile, own-profile and settings screens
 * through their views, dialogs and menus, then check the outcome on screen and by querying the
 * StubServer over HTTP as a seed user. The static helpers find views by their shown text and tap
 * them, build the activity a screen started, hand finished results back to the starting fragment,
 * and call StartApp.settle after each step so the main looper runs pending work. Background posts
 * are checked by marking the network validated, so WorkManager's network constraint is met, and
 * then polling the work tagged with the worker's class name until it finishes. The static block
 * sets the API URL before any test builds an activity.
 */
package app.start;

import static app.start.StartApp.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.Trackers;

import com.pelnono.apps.android.backgroundjob.worker.PostActivityConfigurationWorker;
import com.pelnono.apps.android.backgroundjob.worker.PostDeviceAndPreferencesWorker;
import com.pelnono.apps.android.backgroundjob.worker.PostUserAccountSettingsWorker;

import app.pinned.holders.SubscribedKeywordViewHolder;

import com.pelnono.apps.android.app.activity.EditKeywordActivity;
import com.pelnono.apps.android.app.activity.EditUserAccountInfoActivity;
import com.pelnono.apps.android.app.activity.KeywordsActivity;
import com.pelnono.apps.android.app.activity.LocationSelectionActivity;
import com.pelnono.apps.android.app.activity.MutedUsersActivity;
import com.pelnono.apps.android.app.activity.PepperNotificationsActivity;
import com.pelnono.apps.android.app.activity.PreferenceActivity;
import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.pelnono.apps.android.tools.DeviceUtils;
import com.preisjaeger.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.StubServer;

/**
 * The profile and settings jobs from the start: keyword alerts, a user's profile, editing one's
 * own profile and account, the app settings, against the stand-in server.
 */
@RunWith(StartRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ProfileAndSettingsJobsTest {

    static {
        // Set once, when the class loads and before any activity is built, so the app's API client
        // reads the server's URL from this property; api() calls StubServer.start() again to build
        // its own request URLs.
        System.setProperty("deals.api.url", StubServer.start());
    }

    /** The view showing exactly this text, or null. */
    static View find(View view, String text) {
        // A match needs the whole text after trimming and a view that is shown, so hidden views,
        // such as an unselected tab's pages, are passed over even when their text matches.
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim()) && view.isShown()) {
            return view;
        }
        // Depth-first search in child order: the first match found under the first child wins over
        // later children, so with duplicate texts the top-most one in the tree is returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing the text (its nearest clickable parent takes the tap). */
    static void tap(Activity activity, String text) throws InterruptedException {
        View view = find(activity.getWindow().getDecorView(), text);
        // Up to five extra settle rounds let a screen whose data arrives late still be found; only
        // after all of them does the assertion fail, listing every text the screen shows.
        for (int i = 0; view == null && i < 5; i++) {
            // a slow answer of the stand-in (the machine is shared): the screen may still be loading
            StartApp.settle();
            view = find(activity.getWindow().getDecorView(), text);
        }
        assertTrue(text + " not in " + texts(activity), view != null);
        // Walks up from the text until a view with a click listener is reached; if no ancestor has
        // one, the loop stops at the root of the view chain and that view gets the click.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        StartApp.settle();
    }

    /** Opens the activity the screen started for a result, as Android would, and returns it. */
    static Activity next(Activity from) throws InterruptedException {
        // The shadow hands out started intents in order and removes each one it returns, so
        // consecutive next() calls open consecutive started screens.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started from " + from, intent != null);
        // The activity is built from the same intent, so its extras reach it; setup() takes it
        // through create, start and resume, as a launch would.
        Activity activity = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        StartApp.settle();
        return activity;
    }

    static Class<? extends Activity> classOf(Intent intent) {
        try {
            // Needs an explicit intent: the class named by its component is loaded and checked to
            // be an Activity, and a missing class becomes an IllegalStateException that fails the
            // test.
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The device's network is up and validated, as a phone online reports it: WorkManager's network
     * constraint (the workers' CONNECTED) is met and its own scheduler runs the enqueued workers.
     */
    static void networkValidated() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Wi-Fi, internet, validated and not metered together describe a usable online connection,
        // which is what a CONNECTED constraint checks for.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
        Network network = connectivity.getActiveNetwork();
        // The capabilities are set on the active network first, so code that queries
        // ConnectivityManager afterwards gets the same answer the callbacks receive.
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities);
        // The callbacks are copied first because a callback may register or unregister others
        // while being notified, which would otherwise disturb the loop over the live list.
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(connectivity).getNetworkCallbacks())) {
            // The NetworkState passed on the next statement reads as connected, validated, not
            // metered and not roaming.
            callback.onCapabilitiesChanged(network, capabilities);
        }
        // WorkManager keeps its network tracker in a static (Trackers) made for the JVM's first
        // start, which listens on that start's ConnectivityManager: it hears the news here.
        Trackers.getInstance(RuntimeEnvironment.getApplication(), WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication())
            .getWorkTaskExecutor()).getNetworkStateTracker().setState(new NetworkState(true, true, false, true));
    }

    /** Waits (the main looper running) until WorkManager has finished the worker's work; returns its states. */
    static List<WorkInfo.State> awaitWork(Class<?> worker) throws Exception {
        // Polls at most 100 times, with a settle between checks, giving enqueued work time to
        // start and finish on WorkManager's own executors.
        List<WorkInfo.State> states = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            states.clear();
            // WorkManager tags each request with its worker's class name, so this reads every run
            // of that worker, whichever screen enqueued it.
            for (WorkInfo info : WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosByTag(worker.getName()).get()) {
                states.add(info.getState());
            }
            // Stops only when at least one run exists and every run is finished; an empty list
            // means nothing was enqueued yet, so it keeps waiting instead of returning success.
            if (!states.isEmpty() && states.stream().allMatch(WorkInfo.State::isFinished)) {
                break;
            }
            StartApp.settle();
        }
        // On timeout the last seen states are returned, possibly empty or unfinished, so a caller
        // comparing against a single SUCCEEDED shows what was actually there.
        return states;
    }

    /** The text shown after the given one (a preference's summary under its title). */
    static String summary(Activity activity, String title) {
        List<String> texts = texts(activity);
        // Relies on the first occurrence of the title and on the summary being the next text in
        // order; the title must be present and must not be the last text.
        int index = texts.indexOf(title);
        assertTrue(title + " not in " + texts, index >= 0 && index + 1 < texts.size());
        return texts.get(index + 1);
    }

    /** Taps the screen's validate action, which its options menu shows. */
    static void validate(Activity activity) throws InterruptedException {
        // Asserting the item exists first makes a missing menu fail here with a clear message
        // instead of a click on nothing.
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.menu_validate) != null);
        shadowOf(activity).clickMenuItem(R.id.menu_validate);
        StartApp.settle();
    }

    /** The keywords the alerts list shows as subscribed rows. */
    static List<String> subscribed(Activity list) {
        // Only rows currently attached to the RecyclerView are read, so a subscribed keyword
        // scrolled out of view would not be listed.
        RecyclerView recycler = list.findViewById(android.R.id.list);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = recycler.getChildViewHolder(recycler.getChildAt(i));
            // Other row types, such as headers or suggestions, are skipped by the holder type
            // check.
            if (holder instanceof SubscribedKeywordViewHolder) {
                labels.add(((SubscribedKeywordViewHolder) holder).tagName);
            }
        }
        return labels;
    }

    /** A call to the stand-in as the seed user (signed in anew over HTTP): the answer's body. */
    static String api(String method, String path, String user) throws Exception {
        // Seed users sign in with their name plus "-pass"; a user "x" signs in with "x-pass".
        return api(method, path, user, user + "-pass", null);
    }

    static String api(String method, String path, String user, String password, String form) throws Exception {
        String base = StubServer.start();
        // Each call signs in afresh, so the token always belongs to the given user and password,
        // even after a test has changed that password.
        String login = http("POST", base + "user/login", "username=" + user + "&password=" + password, null);
        // The token is taken by regex from the login answer's "token" field; the assertion shows
        // the whole answer if no token came back.
        Matcher token = Pattern.compile("\"token\":\"([^\"]+)\"").matcher(login);
        assertTrue(login, token.find());
        // The token goes into an OAuth-style Authorization header for the actual request.
        return http(method, base + path, form, "OAuth oauth_token=\"" + token.group(1) + "\"");
    }

    static String http(String method, String url, String form, String authorization) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        if (authorization != null) {
            connection.setRequestProperty("Authorization", authorization);
        }
        if (form != null) {
            // setDoOutput must come before getOutputStream; a form body is sent only when one is
            // given, so GET calls pass null.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Status 400 or above reads the error stream, so an error answer is returned as text
        // instead of throwing; a missing stream yields an empty string.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Hands the finished screen's result back to the fragment that started it. */
    static void result(Activity from, Fragment to) throws InterruptedException {
        ShadowActivity shadow = shadowOf(from);
        // The screen must already be finishing, so its result code and intent are final when they
        // are handed over.
        assertTrue(from + " did not finish", from.isFinishing());
        // The fragment receives the result directly, with the request code as written, so the list
        // refreshes without the activity framework routing the result.
        to.onActivityResult(49752, shadow.getResultCode(), shadow.getResultIntent());
        StartApp.settle();
    }

    @Test
    public void keywordAlerts() throws Exception {
        // Opening the launcher first gives the app its start state; signing in afterwards makes
        // every later screen and API call run as the same user.
        StartApp.open("");
        StartApp.signIn("ben", "ben-pass");
        Activity list = StartApp.open(KeywordsActivity.class.getName());
        // The fragment is kept because result() delivers each edit screen's result to it, not to
        // the hosting activity.
        Fragment alerts = ((FragmentActivity) list).getSupportFragmentManager().findFragmentByTag("KeywordsFragment");
        tap(list, "vacuum");
        // Tapping the row started the edit screen for a result; next() builds it from that intent.
        EditKeywordActivity edit = (EditKeywordActivity) next(list);
        ((EditText) edit.findViewById(R.id.edit_keyword_text)).setText("garden tools");
        // Saving finishes the edit screen after its request; the settle lets that complete before
        // result() checks isFinishing.
        edit.saveButton.performClick();
        StartApp.settle();
        result(edit, alerts);
        assertTrue(texts(list).toString(), subscribed(list).contains("garden tools"));
        // The server's subscription list is the assertion message, so a failure shows what was
        // stored.
        assertTrue(api("GET", "keyword-v2/subscriptions", "ben"), api("GET", "keyword-v2/subscriptions", "ben").contains("\"label\":\"garden tools\""));

        // the alert feed lists the deal the keyword finds
        Activity feed = Robolectric.buildActivity(PepperNotificationsActivity.class,
            PepperNotificationsActivity.createIntent(list, 1)).setup().get();
        // The settle lets the feed's request answer before its texts are read.
        StartApp.settle();
        assertTrue(texts(feed).toString(), texts(feed).contains("10 % off garden tools"));

        // edit: the alert's threshold goes to hot (100)
        tap(list, "garden tools");
        edit = (EditKeywordActivity) next(list);
        edit.findViewById(R.id.edit_keyword_temperature_setting_hot).performClick();
        edit.saveButton.performClick();
        StartApp.settle();
        result(edit, alerts);
        assertTrue(api("GET", "keyword-v2/subscriptions", "ben").contains("\"temperature\":100"));

        // delete
        tap(list, "garden tools");
        edit = (EditKeywordActivity) next(list);
        edit.deleteButton.performClick();
        StartApp.settle();
        result(edit, alerts);
        assertTrue(texts(list).toString(), !subscribed(list).contains("garden tools"));
        assertTrue(!api("GET", "keyword-v2/subscriptions", "ben").contains("garden tools"));
    }

    @Test
    public void userProfile() throws Exception {
        StartApp.open("");
        StartApp.signIn("ben", "ben-pass");
        // A profile web link opens the user's profile; the class check proves the link was routed
        // to UserProfileActivity.
        Activity profile = StartApp.open("https://www.deals.example/profile/anna");
        StartApp.settle();
        assertEquals(UserProfileActivity.class, profile.getClass());
        List<String> texts = texts(profile);
        // the description, the header's counts, the statistics (two deals) and the badges (one earned, one in progress)
        assertTrue(texts.toString(), texts.contains("Always looking for a bargain.") && texts.containsAll(List.of("Deals", "2"))
            && texts.contains("2 Deals") && texts.contains("First deal") && texts.contains("3/10"));
        ((ViewPager) profile.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Selecting page index 2 makes that page shown, so find() and texts() see it and skip
        // hidden pages.
        StartApp.settle();
        // the activity (its posters come without badges) beside the badges, which stay
        assertTrue(texts(profile).toString(), texts(profile).containsAll(List.of("10 % off garden tools", "First deal")));
        // dora has no badges: the badges tab's empty state
        Activity dora = StartApp.open("https://www.deals.example/profile/dora");
        ((ViewPager) dora.findViewById(R.id.viewpager)).setCurrentItem(1);
        // For a user with no badges, page index 1 must show the empty-state title from resources.
        StartApp.settle();
        assertTrue(texts(dora).toString(), texts(dora).contains(dora.getString(R.string.empty_title_no_content_whoops)));

        // follow anna from her deal's page
        Activity deal = StartApp.open("https://www.deals.example/deals/1");
        // Tapping follow on a deal's page follows that deal's poster; the server's following list
        // must then name them.
        deal.findViewById(R.id.thread_user_follow).performClick();
        StartApp.settle();
        assertTrue(api("GET", "user/following", "ben").contains("\"username\":\"anna\""));

        // the muted users: carla (muted through the stand-in, as no screen of the app mutes) is unmuted
        api("POST", "user/3/ignore", "ben");
        Activity muted = StartApp.open(MutedUsersActivity.class.getName());
        assertTrue(texts(muted).toString(), texts(muted).contains("carla"));
        // The button on the muted user's row unmutes them; the server's ignored list must no
        // longer hold their name.
        muted.findViewById(R.id.user_follow).performClick();
        StartApp.settle();
        assertTrue(!api("GET", "user/ignored", "ben").contains("carla"));
    }

    @Test
    public void editOwnProfile() throws Exception {
        StartApp.open("");
        StartApp.signIn("carla", "carla-pass");
        Activity settings = StartApp.open(PreferenceActivity.class.getName());
        // The profile entry in the settings starts the profile editor, which next() then builds.
        tap(settings, "Settings edit your profile");
        Activity edit = next(settings);

        // a new avatar from the gallery and a new description
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        edit.findViewById(R.id.edit_user_profile_image).performClick();
        StartApp.settle();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item index 1 of the picker dialog is the gallery choice; clicking it makes the screen
        // start an activity for a result.
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        File picture = new File(edit.getCacheDir(), "avatar-G.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 4x4 PNG is written to the cache directory so the returned Uri points at a real,
            // decodable file.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picture comes back as the result of the very intent the screen started, so it
        // reaches the screen's own result handler.
        shadowOf(edit).receiveResult(shadowOf(edit).peekNextStartedActivityForResult().intent, Activity.RESULT_OK,
            new Intent().setData(Uri.fromFile(picture)));
        ((EditText) edit.findViewById(R.id.edit_user_description)).setText("Carla's bargains, edited");
        validate(edit);
        assertTrue(texts(edit).toString(), texts(edit).contains("Snackbar user profile edition saved"));
        String carla = api("GET", "user/3", "carla");
        // An icon URL starting with http shows the upload was stored and given an address,
        // alongside the new description.
        assertTrue(carla, carla.contains("\"description\":\"Carla's bargains, edited\"") && carla.contains("\"icon_detail_url\":\"http"));

        // the e-mail address, then the password
        tap(edit, "Preferences edit profile change email title");
        Activity email = next(edit);
        // The e-mail screen must show the current address before it is changed.
        assertTrue(texts(email).toString(), texts(email).contains("carla@example.com"));
        ((EditText) email.findViewById(R.id.edit_account_info_new_value)).setText("carla.g@example.com");
        ((EditText) email.findViewById(R.id.edit_account_info_confirm_new_value)).setText("carla.g@example.com");
        validate(email);
        // A valid matching pair makes the screen finish, and the server must then hold the new
        // address.
        assertTrue(email.isFinishing());
        assertTrue(api("GET", "user/3", "carla").contains("\"email\":\"carla.g@example.com\""));
        tap(edit, "Preferences edit profile change password title");
        Activity password = next(edit);
        ((EditText) password.findViewById(R.id.edit_account_info_new_value)).setText("carla-pass2");
        ((EditText) password.findViewById(R.id.edit_account_info_confirm_new_value)).setText("carla-pass2");
        validate(password);
        assertTrue(password.isFinishing());
        // The password is set back through the API, signing in with the new one, so later sign-ins
        // with the seed password still work.
        api("POST", "user/update", "carla", "carla-pass2", "new_password=carla-pass&password=carla-pass");

        // an account setting, posted by its worker when the screen is left
        tap(edit, "Preferences edit profile account settings title");
        Activity account = next(edit);
        // Toggling the weekly digest only changes it locally; the post happens when the screen is
        // left.
        tap(account, "Weekly digest");
        // The network is marked validated before leaving, so the enqueued worker's CONNECTED
        // constraint is already met when it is scheduled.
        networkValidated();
        account.onBackPressed();
        // Exactly one run of the worker must exist and it must have succeeded.
        assertEquals(List.of(WorkInfo.State.SUCCEEDED), awaitWork(PostUserAccountSettingsWorker.class));
        String groups = api("GET", "user/account-settings/groups-and-values", "carla");
        assertTrue(groups, groups.contains("{\"name\":\"weekly_digest\",\"value\":true"));
    }

    @Test
    public void theFormsRefuseWhatTheyCheck() throws Exception {
        StartApp.open("");
        StartApp.signIn("carla", "carla-pass");
        // a keyword alert can't be saved without its keyword
        EditKeywordActivity keyword = Robolectric.buildActivity(EditKeywordActivity.class).setup().get();
        ((EditText) keyword.findViewById(R.id.edit_keyword_text)).setText("");
        // An empty keyword must leave the save button disabled, so nothing can be sent.
        assertTrue(!keyword.saveButton.isEnabled());

        // e-mail addresses that differ, a password under six characters: a message, nothing sent
        String before = api("GET", "user/3", "carla");
        Activity email = Robolectric.buildActivity(EditUserAccountInfoActivity.class,
            EditUserAccountInfoActivity.createIntent(keyword, 57344)).setup().get();
        ((EditText) email.findViewById(R.id.edit_account_info_new_value)).setText("carla.one@example.com");
        ((EditText) email.findViewById(R.id.edit_account_info_confirm_new_value)).setText("carla.two@example.com");
        validate(email);
        // Differing addresses must show the mismatch message from resources.
        assertTrue(texts(email).toString(), texts(email).contains(email.getString(R.string.snackbar_error_emails_do_not_match)));
        Activity password = Robolectric.buildActivity(EditUserAccountInfoActivity.class,
            EditUserAccountInfoActivity.createIntent(keyword, 57345)).setup().get();
        ((EditText) password.findViewById(R.id.edit_account_info_new_value)).setText("short");
        ((EditText) password.findViewById(R.id.edit_account_info_confirm_new_value)).setText("short");
        validate(password);
        // A five-character password must show the too-short message.
        assertTrue(texts(password).toString(), texts(password).contains(password.getString(R.string.snackbar_error_passwords_too_short)));
        // Neither screen may finish after a refused form.
        assertTrue(!email.isFinishing() && !password.isFinishing());
        // The joined number is removed from both answers before comparing, so only the other
        // fields must match.
        assertEquals(before.replaceAll("\"joined\":\\d+", ""), api("GET", "user/3", "carla").replaceAll("\"joined\":\\d+", ""));
    }

    @Test
    public void appSettings() throws Exception {
        StartApp.open("");
        StartApp.signIn("ben", "ben-pass");
        Activity settings = StartApp.open(PreferenceActivity.class.getName());
        // The default shared preferences are where the settings screens store their values, so the
        // test reads them to check stored changes.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(settings);

        // an application option
        tap(settings, "Preferences application");
        String nsfw = settings.getString(R.string.preferences_application_show_nsfw_images_key);
        // The old value is read first, so the assertion holds whichever way the option started.
        boolean shown = preferences.getBoolean(nsfw, false);
        tap(settings, "Preferences application show nsfw images title");
        assertEquals(!shown, preferences.getBoolean(nsfw, false));
        // the location filter's screen: its loader finishes and the screen stays open
        tap(settings, "Preferences application location filter title");
        // The location screen is built from the intent the settings started, so the settings
        // activity itself stays the current screen.
        FragmentActivity locations = Robolectric.buildActivity(LocationSelectionActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        StartApp.settle();
        // The screen must still be open and its location query loader gone, which shows the
        // loading finished.
        assertTrue(!locations.isFinishing() && LoaderManager.getInstance(locations.getSupportFragmentManager().findFragmentById(R.id.content)).getLoader(R.id.loader_query_locations) == null);
        locations.finish();
        // the start tab: Discussed, then Hottest picked, the launcher opens on it
        for (int row : new int[] {3, 0}) {
            tap(settings, "Preferences application start tab title");
            ListView tabs = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            tabs.performItemClick(tabs.getAdapter().getView(row, null, tabs), row, row);
            StartApp.settle();
            ViewPager home = StartApp.open("").findViewById(R.id.viewpager);
            // Row 3 must open on "Discussed" and row 0 on "Hottest".
            assertEquals(row == 3 ? "Discussed" : "Hottest", home.getAdapter().getPageTitle(home.getCurrentItem()));
        }
        settings.onBackPressed();
        StartApp.settle();

        // the cache: clearing the image cache, then the stored data (the thread count drops to 0)
        File image = new File(new File(settings.getCacheDir(), "image_manager_disk_cache"), "cached-G.0");
        // A file placed in the image cache directory gives clearing something observable to
        // delete.
        image.getParentFile().mkdirs();
        new FileOutputStream(image).close();
        tap(settings, "Preferences cache");
        // The thread count must start above zero, so the later drop to zero shows the delete
        // worked.
        assertTrue(texts(settings).toString(), !summary(settings, "Preferences cache thread count title").startsWith("0"));
        tap(settings, "Preferences cache clear image title");
        assertTrue(!image.exists());
        tap(settings, "Preferences cache delete database title");
        // the open screen's counts follow the cleared data
        assertTrue(texts(settings).toString(), summary(settings, "Preferences cache thread count title").startsWith("0"));
        // Leaving and reopening the cache page checks the count from freshly read data, not just
        // the open screen's update.
        settings.onBackPressed();
        StartApp.settle();
        tap(settings, "Preferences cache");
        assertTrue(texts(settings).toString(), summary(settings, "Preferences cache thread count title").startsWith("0"));
        settings.onBackPressed();
        StartApp.settle();

        // about: the version, the terms of use open in the browser
        tap(settings, "Preferences about");
        // The about page's version summary must match the literal.
        assertEquals("5.26.01", summary(settings, "Preferences about app version title"));
        tap(settings, "Preferences about terms of use title");
        // The terms link must start a browser intent carrying exactly the URL from resources.
        assertEquals(settings.getString(R.string.preferences_terms_of_use_url), shadowOf(settings).getNextStartedActivity().getDataString());
        settings.onBackPressed();
        StartApp.settle();

        // the push topics, as the stand-in lists them for this device
        tap(settings, "Preferences android notifications");
        // The notification page lists the push topics the server returns for this device.
        assertTrue(texts(settings).toString(), texts(settings).containsAll(List.of("Keyword alerts", "Private messages")));
        // the light switch is stored where the notification code reads it
        tap(settings, "Preferences android notifications notification light title");
        // The light switch's value is stored under the key from resources, starting from false
        // when unset.
        assertTrue(preferences.getBoolean(settings.getString(R.string.preferences_android_notifications_notification_light), false));
        settings.onBackPressed();
        StartApp.settle();

        // the in-app notification types: likes on my comments no longer pushed, posted by the configuration worker
        networkValidated();
        tap(settings, "Preferences pepper notifications");
        tap(settings, "Likes on my comments");
        AlertDialog channels = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = channels.getListView();
        // Item 1 of the channel dialog must be "Push"; clicking it unchecks it, and the positive
        // button confirms.
        assertEquals("Push", items.getAdapter().getItem(1).toString());
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        channels.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One run of the configuration worker must succeed, and the server's entry must then have
        // its push channel set to false.
        assertEquals(List.of(WorkInfo.State.SUCCEEDED), awaitWork(PostActivityConfigurationWorker.class));
        String configuration = api("GET", "activity-v2/configuration", "ben");
        assertTrue(configuration, configuration.contains("\"name\":\"Likes on my comments\",\"description\":\"Likes on my comments\","
            + "\"configurable\":true,\"enabled\":true,\"channel_configuration\":[{\"name\":\"push\",\"label\":\"Push\",\"value\":false}]"));
        settings.onBackPressed();
        StartApp.settle();

        // the push topics: Private messages switched off, then on, each posted by the device worker; the stand-in's device
        // holds it and the reopened screen shows it
        DispatchAndBackgroundJobsTest.issuePushToken("h-push-token");
        // The device's settings are looked up by platform and the device id the app reports.
        String device = "device/push-notification-settings?platform=android&hardware_id=" + DeviceUtils.getDeviceId(settings.getContentResolver());
        tap(settings, "Preferences android notifications");
        // The first pass switches private messages off and expects false, the second switches them
        // back on and expects true.
        for (boolean on : new boolean[] {false, true}) {
            // The switch sits in the row two levels above the title's text view, so it is found
            // through the title's grandparent.
            CompoundButton privateMessages = ((View) find(settings.getWindow().getDecorView(), "Private messages").getParent().getParent()).findViewById(R.id.switchWidget);
            assertTrue(privateMessages.isClickable());
            privateMessages.performClick();
            // Only waits for the device worker; the server's device settings are then checked
            // directly.
            awaitWork(PostDeviceAndPreferencesWorker.class);
            // The server's answer is the assertion message, so a failure shows what the device
            // holds.
            assertTrue(api("GET", device, "ben"), api("GET", device, "ben").contains("\"label\":\"push_private_message\",\"value\":" + on));
            settings.onBackPressed();
            StartApp.settle();
            tap(settings, "Preferences android notifications");
            // The switch is found again because reopening the page builds new views; its checked
            // state must match what was posted.
            privateMessages = ((View) find(settings.getWindow().getDecorView(), "Private messages").getParent().getParent()).findViewById(R.id.switchWidget);
            assertEquals(on, privateMessages.isChecked());
        }
        settings.onBackPressed();
        StartApp.settle();

        // the night mode: Dark picked, cancelled (nothing changes), then confirmed (stored, applied, the screen restarts)
        tap(settings, "Preferences application");
        // Item 0 is picked each time; cancelling must leave 1 (AppCompat's MODE_NIGHT_NO) stored
        // and applied, confirming must store and apply 2 (MODE_NIGHT_YES).
        String night = settings.getString(R.string.preferences_application_default_night_mode_key);
        for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            tap(settings, "Preferences application default night mode title");
            ListView modes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            modes.performItemClick(modes.getAdapter().getView(0, null, modes), 0, 0);
            StartApp.settle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            StartApp.settle();
            String mode = button == DialogInterface.BUTTON_NEGATIVE ? "1" : "2";
            assertEquals(mode, preferences.getString(night, null));
            assertEquals(mode, String.valueOf(AppCompatDelegate.getDefaultNightMode()));
        }
        // Applying the dark mode must have recreated the screen, destroying this settings
        // activity.
        assertTrue(settings.isDestroyed());
        // back to the day mode: the screens restart again (the restarted ones save their state), while they are this
        // test's (AppCompat keeps the mode and its screens across tests)
        AppCompatDelegate.setDefaultNightMode(1);
        // The settle lets the screens restart under the restored mode before the test ends.
        StartApp.settle();
    }
}
