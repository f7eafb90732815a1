/*
 * Runs PostActivityConfigurationWorker through a real WorkManagerImpl built for the test, with
 * StubServer as the REST endpoint. It checks the outcome both as the final WorkInfo state and as
 * settings read back through ActivityGroupsSync. setUp wires a factory, direct executors and a
 * custom process name, then installs that WorkManager as the global delegate, which tearDown
 * removes. Each test logs in first so the account preferences hold a token, and run then enqueues
 * a one-time request built from the input map and polls until the work has finished.
 */
package com.pelnono.apps.android.backgroundjob.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.pelnono.apps.android.api.object.PepperActivityType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import api.http.RestApiClient;
import app.api.sync.ActivityGroupsSync;
import stubs.server.StubServer;

/**
 * The notification options of one activity type (J24): the settings screen's input, run by
 * WorkManager, reaches the stand-in server, and the settings read back show it; input that lacks
 * a value fails the work.
 */
@RunWith(RobolectricTestRunner.class)
public class PostActivityConfigurationWorkerTest {

    private Context context;
    private String base;
    /**
     * Installed as the global WorkManager delegate in setUp and cleared in tearDown, so no later
     * test picks it up.
     */
    private WorkManagerImpl workManager;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        base = StubServer.start();
        System.setProperty(RestApiClient.API_URL_PROPERTY, base);
        // The factory ignores workerClassName and always builds the worker under test, so any
        // enqueued request runs it.
        WorkerFactory factory = new WorkerFactory() {
            @Override
            public ListenableWorker createWorker(@NonNull Context appContext, @NonNull String workerClassName, @NonNull WorkerParameters parameters) {
                return new PostActivityConfigurationWorker(appContext, parameters);
            }
        };
        // WorkManager with its in-memory database, run on the calling thread (as its test helper does).
        Executor direct = Runnable::run;
        Configuration configuration = new Configuration.Builder()
                .setExecutor(direct).setTaskExecutor(direct).setWorkerFactory(factory)
                // Robolectric leaves the app's process name unset (the manifest has meta-data): WorkManager is told its process.
                .setDefaultProcessName(context.getPackageName()).build();
        // The task executor wraps the same direct executor, so WorkManager's own bookkeeping also
        // runs inline on the calling thread.
        workManager = new WorkManagerImpl(context, configuration, new WorkManagerTaskExecutor(direct), true);
        WorkManagerImpl.setDelegate(workManager);
    }

    @After
    public void tearDown() {
        WorkManagerImpl.setDelegate(null);
        System.clearProperty(RestApiClient.API_URL_PROPERTY);
        StubServer.stop();
    }

    @Test
    public void theChosenChannelsReachTheServer() throws Exception {
        logIn("anna", "anna-pass");
        Map<String, Object> input = input();

        assertEquals(WorkInfo.State.SUCCEEDED, run(input).getState());

        // The settings are read back through the app's own sync, so a pass shows the state the
        // server stored rather than only what was sent.
        ActivityGroupsSync sync = new ActivityGroupsSync(context, null);
        assertEquals(1, sync.execute());
        PepperActivityType type = sync.groups[0].types[0];
        // The parser keeps the server's "enabled" as mandatory ("configurable" as enabled).
        assertFalse(type.mandatory);
        // Matches the preference string's order, push then email: push=false gives a disabled
        // first field, and email=true gives an enabled second one.
        assertFalse(type.fields[0].enabled);
        assertTrue(type.fields[1].enabled);
    }

    @Test
    public void inputWithoutAScreenNameFails() throws Exception {
        logIn("anna", "anna-pass");
        Map<String, Object> input = input();
        // Only the screen name is removed and the other three values stay, so the FAILED state is
        // tied to that one key.
        input.remove(PostActivityConfigurationWorker.EXTRA_SCREEN_NAME);

        assertEquals(WorkInfo.State.FAILED, run(input).getState());
    }

    /**
     * A new mutable map is built on each call, so one test can remove keys without affecting the
     * other. It holds a Long, a Boolean and two Strings, all types that Data.Builder.putAll
     * accepts.
     */
    private static Map<String, Object> input() {
        Map<String, Object> input = new HashMap<>();
        input.put(PostActivityConfigurationWorker.EXTRA_ACTIVITY_TYPE_ID, 1L);
        input.put(PostActivityConfigurationWorker.EXTRA_ENABLED, false);
        input.put(PostActivityConfigurationWorker.EXTRA_PREFERENCES, "push=false&email=true");
        input.put(PostActivityConfigurationWorker.EXTRA_SCREEN_NAME, "settings_pepper_notifications_options");
        return input;
    }

    /**
     * Returns the final WorkInfo by polling up to 200 rounds 50 ms apart, about 10 seconds, and
     * idling the main looper each round.
     */
    private WorkInfo run(Map<String, Object> input) throws Exception {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(PostActivityConfigurationWorker.class)
                .setInputData(new Data.Builder().putAll(input).build()).build();
        workManager.enqueue(request);
        UUID id = request.getId();
        // The worker runs on a coroutine; wait until its run has ended.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            WorkInfo info = workManager.getWorkInfoById(id).get();
            // isFinished is true for SUCCEEDED, FAILED and CANCELLED, so a failing worker also
            // returns here instead of timing out.
            if (info.getState().isFinished()) {
                return info;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the worker did not run");
    }

    /**
     * Logs in the same way as PrizeCampaignTaskTest: the token pair must be in the account
     * preferences before the worker is enqueued.
     */
    private void logIn(String username, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + "user/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("username=" + username + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        String body;
        try (InputStream in = c.getInputStream()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher m = Pattern.compile("\"token\":\"(\\w+)\",\"secret\":\"(\\w+)\"").matcher(body);
        assertTrue(body, m.find());
        // commit writes synchronously, so the token is stored before run enqueues the work.
        context.getSharedPreferences("account_preferences", Context.MODE_PRIVATE).edit()
                .putString("access_token", m.group(1)).putString("access_token_secret", m.group(2)).commit();
    }
}
