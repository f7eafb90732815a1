package app.start;

import static app.start.StartApp.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Configuration;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.WorkForegroundUpdater;
import androidx.work.impl.utils.WorkProgressUpdater;

import com.google.common.util.concurrent.ListenableFuture;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.pelnono.analytics.backgroundjob.AnalyticsEventTransmissionWorker;
import com.pelnono.apps.android.app.activity.AndroidNotificationDispatchActivity;
import com.pelnono.apps.android.app.activity.DealThreadActivity;
import com.pelnono.apps.android.app.activity.DispatchActivity;
import com.pelnono.apps.android.app.activity.GroupDealsActivity;
import com.pelnono.apps.android.app.activity.MaintenanceActivity;
import com.pelnono.apps.android.app.activity.MerchantActivity;
import com.pelnono.apps.android.app.activity.ObsoleteVersionActivity;
import com.pelnono.apps.android.app.activity.SetNewPasswordActivity;
import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.pelnono.apps.android.app.service.AndroidNotificationChannelService;
import com.pelnono.apps.android.app.service.PepperFirebaseMessagingService;
import com.pelnono.apps.android.backgroundjob.worker.PostActivityConfigurationWorker;
import com.pelnono.apps.android.backgroundjob.worker.PostDeviceAndPreferencesWorker;
import com.pelnono.apps.android.backgroundjob.worker.SmileyDownloadWorker;
import com.pelnono.apps.android.tools.DeviceUtils;
import com.preisjaeger.R;

import app.android.client.core.application.PepperApplication2;

import stubs.server.StubServer;

/**
 * The jobs the host begins, handed to the program's own classes the way Android would: web links
 * (DispatchActivity), push messages (the messaging service, the notifications' intents), the
 * background workers (WorkManager's own executor through PepperWorkerFactory) and the server's
 * gates, against the stand-in server.
 */
@RunWith(StartRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DispatchAndBackgroundJobsTest {

    static {
        // Set in a static initializer so the app finds this base URL before any test starts it;
        // http() and the image URL below are built from the same StubServer.start() value.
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
        // The -1 default makes a missing thread-id extra fail here instead of passing as 0.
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
        // The toast must come from this last dispatch, since ShadowToast reports only the latest
        // toast.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_url_not_handled), ShadowToast.getTextOfLatestToast());
        assertEquals(Intent.ACTION_CHOOSER, unknown.getAction());
        // The chooser wraps the original VIEW intent, so the link is read from EXTRA_INTENT rather
        // than from the chooser itself.
        assertEquals(Uri.parse("https://www.deals.example/h-no-such-page"), ((Intent) unknown.getParcelableExtra(Intent.EXTRA_INTENT)).getData());
    }

    /**
     * Push messages: each display template makes its notification on its channel; tapping one
     * opens its destination through AndroidNotificationDispatchActivity, forgets the notification
     * and marks the user's activity read on the server; dismissing one forgets it.
     */
    @Test
    public void pushMessagesMakeNotifications() throws Exception {
        StartApp.open("");
        StartApp.signIn("anna", "anna-pass");
        // A fresh activity of anna's on the server: ben comments on her voucher.
        http("POST", "thread/3/comments", login("ben", "ben-pass"), "content=H push comment");
        String anna = login("anna", "anna-pass");
        JSONArray activities = new JSONObject(http("GET", "activity-v2?limit=50", anna, null)).getJSONArray("data");
        // Takes the highest activity_id as the one just created by ben's comment. With no
        // activities it stays 0.
        long activityId = 0;
        for (int i = 0; i < activities.length(); i++) {
            activityId = Math.max(activityId, activities.getJSONObject(i).getLong("activity_id"));
        }
        // The start enqueues the channels' JobIntentService work (job 4), which JobScheduler runs.
        AndroidNotificationChannelService channelService = Robolectric.setupService(AndroidNotificationChannelService.class);
        // The channels are created before any message is received, so each notification below has
        // an existing channel. onHandleWork goes through offMain because JobIntentService runs it
        // off the main thread.
        offMain(() -> {
            channelService.onHandleWork(new Intent(RuntimeEnvironment.getApplication(), AndroidNotificationChannelService.class));
            return null;
        });
        // templates[i] pairs with channels[i]; the loops run over templates.length, so both arrays
        // must keep the same length.
        String[] templates = {"title_description", "title_description_and_icon_image", "title_description_and_large_image"};
        String[] channels = {"notification_channel_community", "notification_channel_keyword_alert", "notification_channel_conversation"};
        for (int i = 0; i < templates.length; i++) {
            Map<String, String> data = new HashMap<>();
            data.put("display_template", templates[i]);
            // The unique_id serves both as the posted notification's tag
            // (getNotification("h-push-" + i, 0)) and as the hash stored() looks up, so it must
            // differ per message.
            data.put("unique_id", "h-push-" + i);
            data.put("pepper_push_message_type", "user_activity");
            data.put("android_channel", channels[i]);
            data.put("title", "H push title " + i);
            data.put("description", "H push description " + i);
            // Derived from the API base, e.g. "…/rest_api/v2/" becomes "…/images/h.png".
            data.put("image_url", StubServer.start().replace("rest_api/v2/", "images/h.png"));
            // Epoch seconds: milliseconds divided by 1000.
            data.put("sent_date", String.valueOf(System.currentTimeMillis() / 1000));
            data.put("user_activity_to_mark_as_read", String.valueOf(activityId));
            // Thread 3 is the voucher ben commented on, and the assertion after the tap expects
            // thread_id 3.
            data.put("destination", "{\"hash\":\"h-push-dest\",\"destination_type\":\"thread\",\"destination_information\":{\"thread_id\":3,\"thread_type_id\":2}}");
            receive(data);
        }
        Application application = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < templates.length; i++) {
            Notification notification = shadowOf(manager).getNotification("h-push-" + i, 0);
            assertEquals(channels[i], notification.getChannelId());
            assertNotNull(channels[i], manager.getNotificationChannel(channels[i]));
            assertEquals("H push title " + i, notification.extras.getString(Notification.EXTRA_TITLE));
        }

        // Tapping opens the voucher's page and marks the activity read.
        shadowOf(manager).getNotification("h-push-0", 0).contentIntent.send();
        Activity dispatch = show(shadowOf(application).getNextStartedActivity());
        assertTrue(dispatch instanceof AndroidNotificationDispatchActivity && dispatch.isFinishing());
        List<Intent> opened = new ArrayList<>();
        // The dispatch activity may start more than one intent, so all are drained and the check
        // does not depend on their order.
        for (Intent next; (next = shadowOf(dispatch).getNextStartedActivity()) != null; ) {
            opened.add(next);
        }
        assertTrue(opened.toString(), opened.stream().anyMatch(intent -> intent.getComponent().getClassName().equals(DealThreadActivity.class.getName())
            && intent.getLongExtra("com.preisjaeger.extra:thread_id", -1) == 3));
        // Copied into an effectively final local so the lambda can use it.
        long id = activityId;
        // Marking read and forgetting happen in background work, so both are polled rather than
        // asserted once.
        await(() -> new JSONObject(http("GET", "activity-v2/" + id, anna, null)).getJSONObject("data").getBoolean("read"));
        await(() -> stored("h-push-0") == null);

        // Dismissing forgets the notification; the others stay.
        shadowOf(manager).getNotification("h-push-1", 0).deleteIntent.send();
        await(() -> stored("h-push-1") == null);
        assertNotNull(stored("h-push-2"));
    }

    /** The notification the app keeps under this id. */
    static Object stored(String uniqueId) throws Exception {
        return offMain(() -> PepperApplication2.sharedDatabase.androidTemplateNotificationDao().findByHash(uniqueId));
    }

    /** Runs a read of the database off the main thread, as Room wants. */
    static <T> T offMain(Callable<T> read) throws Exception {
        // A fresh executor per call, shut down in finally so no threads are left behind. get()
        // rethrows a failure of the read wrapped in an ExecutionException.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(read).get();
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Like Callable<Boolean>, but it returns a primitive, so it can never yield null.
     */
    interface Check {
        boolean holds() throws Exception;
    }

    /** Runs the main looper until the check holds (background tasks and workers have answered), or fails after 15 s. */
    static void await(Check check) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!check.holds()) {
            // The deadline is checked before each round: with 100 ms sleeps, 15000 ms allows about
            // 150 rounds.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling lets callbacks posted to the main looper run. The sleep gives background
            // threads time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    /**
     * Device registration and the background workers: the works the start enqueues (the periodic
     * device job, the device-and-push-settings and smiley workers) and the activity configuration
     * and analytics report, enqueued as their screens enqueue them, each made by the program's
     * PepperWorkerFactory and run as WorkManager runs it once the network is up. A 4xx answer is
     * not retried.
     */
    @Test
    public void workersReachTheServer() throws Exception {
        // The token is issued before the app starts, so the device registration the start enqueues
        // sends it (checked as firebase_token below).
        issuePushToken("h-push-token");
        StartApp.open("");
        StartApp.signIn("ben", "ben-pass");
        Application application = RuntimeEnvironment.getApplication();
        WorkManager workManager = WorkManager.getInstance(application);
        for (String tag : new String[] {"PostDeviceJobTag", PostDeviceAndPreferencesWorker.class.getName(), SmileyDownloadWorker.class.getName()}) {
            // [0] takes the first work with the tag; if the start enqueued none, the index throws.
            assertEquals(tag, ListenableWorker.Result.success(), run(workManager, ids(workManager, tag)[0]));
        }
        // The device is looked up by hardware id without a user token.
        JSONObject device = new JSONObject(http("GET", "device?hardware_id=" + DeviceUtils.getDeviceId(application.getContentResolver()), null, null)).getJSONObject("data");
        assertEquals("h-push-token", device.getString("firebase_token"));
        assertEquals(2, device.getJSONArray("push_notification_settings").length());
        assertTrue(new File(application.getFilesDir(), "smiley_directory").list().length > 0);

        // The activity configuration (as the notification settings enqueue it) and an analytics report.
        assertEquals(ListenableWorker.Result.success(), run(workManager, configureActivityType(workManager, false)));
        OneTimeWorkRequest report = new OneTimeWorkRequest.Builder(AnalyticsEventTransmissionWorker.class).setInputData(new Data.Builder()
            .putString("event", "h_event").putString("ocular_context", "{\"screen_name\":\"home\"}").putLong("time", System.currentTimeMillis() / 1000).build()).build();
        // getResult().get() waits until the request is stored, so run() can read its WorkSpec.
        workManager.enqueue(report).getResult().get();
        assertEquals(ListenableWorker.Result.success(), run(workManager, report.getId().toString()));
        String ben = login("ben", "ben-pass");
        assertFalse(activityTypeEnabled(ben, 2));

        // A 4xx answer (here the obsolete-version gate's 401) ends the job: no retry.
        try {
            StubServer.gate = StubServer.OBSOLETE;
            // Success rather than retry: the worker ends on a 4xx, so WorkManager would not run it
            // again. The enabled=true request is never applied, as checked below.
            assertEquals(ListenableWorker.Result.success(), run(workManager, configureActivityType(workManager, true)));
        } finally {
            // gate is static, so it is reset in finally; a failure would otherwise leave later
            // tests facing the 401.
            StubServer.gate = 0;
        }
        assertFalse(activityTypeEnabled(ben, 2));
    }

    /** Enqueues the activity configuration of type 2 as the notification settings screen does; returns the work's id. */
    static String configureActivityType(WorkManager workManager, boolean enabled) throws Exception {
        // The data keys must match the ones PostActivityConfigurationWorker reads.
        // names_and_values becomes, e.g., "push=false".
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(PostActivityConfigurationWorker.class).setInputData(new Data.Builder()
            .putLong("com.preisjaeger.extra:activity_type_id", 2).putBoolean("com.preisjaeger.extra:enabled", enabled)
            .putString("com.preisjaeger.extra:names_and_values", "push=" + enabled)
            .putString("com.preisjaeger.extra:ocular_context_screen_name", "settings_pepper_notifications_options").build()).build();
        workManager.enqueue(request).getResult().get();
        return request.getId().toString();
    }

    /** Whether the user's activity type is enabled, as the stand-in keeps it. */
    static boolean activityTypeEnabled(String token, long typeId) throws Exception {
        // Only the first configuration entry's types are searched.
        JSONArray types = new JSONObject(http("GET", "activity-v2/configuration", token, null)).getJSONArray("data").getJSONObject(0).getJSONArray("types");
        for (int i = 0; i < types.length(); i++) {
            if (types.getJSONObject(i).getLong("user_activity_type_id") == typeId) {
                return types.getJSONObject(i).getBoolean("enabled");
            }
        }
        throw new AssertionError("no activity type " + typeId);
    }

    /**
     * Runs an enqueued work as WorkManager's processor does once its constraints are met: the
     * worker made by the configured factory (PepperWorkerFactory) from the stored work, started on
     * WorkManager's executor; returns its result, which the test checks (androidx.work.testing is
     * not on the classpath).
     */
    static ListenableWorker.Result run(WorkManager workManager, String id) throws Exception {
        WorkManagerImpl impl = (WorkManagerImpl) workManager;
        // Room DAOs are read through offMain.
        WorkSpec spec = offMain(() -> impl.getWorkDatabase().workSpecDao().getWorkSpec(id));
        List<String> tags = offMain(() -> impl.getWorkDatabase().workTagDao().getTagsForWorkSpecId(id));
        Configuration configuration = impl.getConfiguration();
        // Passing the stored runAttemptCount lets the worker see how often it has run.
        // RuntimeExtras is empty because no content-URI or network trigger applies.
        WorkerParameters parameters = new WorkerParameters(UUID.fromString(id), spec.input, tags, new WorkerParameters.RuntimeExtras(),
            spec.runAttemptCount, configuration.getExecutor(), impl.getWorkTaskExecutor(), configuration.getWorkerFactory(),
            new WorkProgressUpdater(impl.getWorkDatabase(), impl.getWorkTaskExecutor()),
            new WorkForegroundUpdater(impl.getWorkDatabase(), impl.getProcessor(), impl.getWorkTaskExecutor()));
        // If the configured factory returns null, createWorkerWithDefaultFallback builds the class
        // by name instead.
        ListenableWorker worker = configuration.getWorkerFactory().createWorkerWithDefaultFallback(RuntimeEnvironment.getApplication(),
            spec.workerClassName, parameters);
        ListenableFuture<ListenableWorker.Result> result = worker.startWork();
        // await idles the main looper, so work the worker posts there can finish its future.
        await(result::isDone);
        // The future is done here, so get() does not block; a failed future throws.
        return result.get();
    }

    /**
     * Returns every work with the tag, in the order WorkManager reports them.
     */
    static String[] ids(WorkManager workManager, String tag) throws Exception {
        return workManager.getWorkInfosByTag(tag).get().stream().map(info -> info.getId().toString()).toArray(String[]::new);
    }

    /**
     * Play services' part of push delivery (it can't run under Robolectric): the token it would
     * issue to this app instance, kept in firebase-iid's own token store, from which the library
     * answers the app.
     */
    static void issuePushToken(String token) throws Exception {
        FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
        // The reflection depends on private member names of the firebase-iid library in use. A
        // rename fails with NoSuchFieldException or NoSuchMethodException. "store" is static (read
        // with null), "metadata" belongs to the instance.
        Field storeField = FirebaseInstanceId.class.getDeclaredField("store");
        storeField.setAccessible(true);
        Object store = storeField.get(null);
        Field metadataField = FirebaseInstanceId.class.getDeclaredField("metadata");
        metadataField.setAccessible(true);
        Object metadata = metadataField.get(instanceId);
        Method version = metadata.getClass().getDeclaredMethod("getAppVersionCode");
        version.setAccessible(true);
        // getDefaultSenderId is static, hence invoke(null, …) below.
        Method sender = metadata.getClass().getDeclaredMethod("getDefaultSenderId", FirebaseApp.class);
        sender.setAccessible(true);
        Method subtype = FirebaseInstanceId.class.getDeclaredMethod("getSubtype");
        subtype.setAccessible(true);
        Method save = store.getClass().getDeclaredMethod("saveToken", String.class, String.class, String.class, String.class, String.class);
        save.setAccessible(true);
        save.invoke(store, subtype.invoke(instanceId), sender.invoke(null, FirebaseApp.getInstance()), "*", token, version.invoke(metadata));
    }

    /** Logs in through the stand-in's HTTP API and returns the token. */
    static String login(String username, String password) throws Exception {
        // The credentials go into the form unencoded, so they must not contain '&', '=' or '%'.
        return new JSONObject(http("POST", "user/login", null, "username=" + username + "&password=" + password))
            .getJSONObject("data").getJSONObject("access_token").getString("token");
    }

    /** A call to the stand-in's HTTP API, signed with the token when one is given; returns the body. */
    static String http(String method, String path, String token, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(StubServer.start() + path).openConnection();
        connection.setRequestMethod(method);
        // The API expects the token in the form OAuth oauth_token="…".
        if (token != null) connection.setRequestProperty("Authorization", "OAuth oauth_token=\"" + token + "\"");
        if (form != null) {
            // Output must be enabled before getOutputStream(). Writing the body sends the request
            // before the response code is read.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        // For 4xx and 5xx answers the body comes from the error stream, so callers can still read
        // error JSON. A null stream (no body) yields "".
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Hands a push message to the app's messaging service, off the main thread as Firebase does. */
    static void receive(Map<String, String> data) throws Exception {
        // A fresh service per message, so no state carries over between messages.
        PepperFirebaseMessagingService service = Robolectric.setupService(PepperFirebaseMessagingService.class);
        RemoteMessage message = new RemoteMessage.Builder("h@fcm.googleapis.com").setData(data).build();
        // The handler's throwable is kept and rethrown after join(). Otherwise it would die on the
        // worker thread while the test went on.
        Throwable[] failure = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                service.onMessageReceived(message);
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        thread.start();
        thread.join();
        if (failure[0] != null) throw new AssertionError(failure[0]);
        // Lets main-thread work posted by the handler run before notifications are checked.
        StartApp.settle();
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
            // The launcher does not show the gate itself; it starts the obsolete-version screen,
            // read as its next started activity.
            Activity obsolete = show(shadowOf(launch()).getNextStartedActivity());
            assertTrue(obsolete instanceof ObsoleteVersionActivity);
            assertTrue(texts(obsolete).toString(), texts(obsolete).contains(obsolete.getString(R.string.obsolete_version_update)));

            StubServer.gate = StubServer.EMERGENCY;
            Activity home = launch();
            assertTrue(texts(home).toString(), texts(home).contains(home.getString(R.string.empty_description_emergency_mode_enabled)));
            // In emergency mode home stays: no other screen is started.
            assertNull(shadowOf(home).getNextStartedActivity());

            StubServer.gate = StubServer.MAINTENANCE;
            Activity maintenance = show(shadowOf(launch()).getNextStartedActivity());
            assertTrue(maintenance instanceof MaintenanceActivity);
            // Retrying while the server is still down keeps the screen; once it answers, home opens.
            maintenance.findViewById(R.id.button).performClick();
            // Retrying with the gate still MAINTENANCE must keep the screen open.
            StartApp.settle();
            assertFalse(maintenance.isFinishing());
            StubServer.gate = 0;
            maintenance.findViewById(R.id.button).performClick();
            StartApp.settle();
            assertTrue(maintenance.isFinishing());
            assertTrue(texts(show(shadowOf(maintenance).getNextStartedActivity())).contains("Dark mode in the app"));
        } finally {
            // Reset here too, so an assertion failing mid-test leaves later tests with normal
            // answers.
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
        // The intent must name a component; an implicit intent has none and fails here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        StartApp.settle();
        return activity;
    }

    /** Hands the link to DispatchActivity as Android does and returns the intent it starts in its place. */
    static Intent dispatch(String link) throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(application.getPackageName());
        Activity activity = Robolectric.buildActivity(DispatchActivity.class, intent).setup().get();
        StartApp.settle();
        // DispatchActivity finishes itself once it has started its target; the link is the failure
        // message.
        assertTrue(link, activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }
}
