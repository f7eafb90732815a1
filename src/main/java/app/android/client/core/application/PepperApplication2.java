package app.android.client.core.application;

import android.app.Activity;
import android.app.Application;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.iid.FirebaseInstanceId;
import com.pelnono.apps.android.app.activity.DiscussionThreadsActivity;
import com.pelnono.apps.android.app.activity.PepperNotificationsActivity;
import com.pelnono.apps.android.app.service.AndroidNotificationChannelService;
import com.pelnono.apps.android.app.service.FirebaseAnalyticsUserPropertiesService;
import com.pelnono.apps.android.app.service.PreferencesMigrationService;
import com.pelnono.backroundjobs.worker.PostDeviceWorker;
import com.pelnono.database.PepperDatabase;
import com.preisjaeger.R;

import app.startup.init.NoOpStartupInitializer;
import app.backgroundjob.scheduler.DeviceSyncScheduler;
import app.badge.CoroutineUtilsKt;
import dagger.internal.Preconditions;
import app.init.AppInitializer;
import app.preferences.ApplicationPreferences;
import app.preferences.DefaultPreferences;
import app.di.factory.AppUtils;
import app.inject.component.AppComponent;
import app.notifications.work.WorkManagerProvider;

import e.f.a.c.j.d0;
import e.f.a.c.j.f0;
import e.f.a.c.j.l_2;

import j.b.k.i_2;
import j.g0.m_2;
import j.g0.p_2;
import j.g0.v;
import j.g0.x.j_2;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import k.a.a;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public abstract class PepperApplication2 extends BaseApplication implements Application.ActivityLifecycleCallbacks {

    /**
     * Captured once when the class is loaded and never updated afterwards.
     */
    public static final long startTime = System.currentTimeMillis();

    public PepperDatabase database;
    public Set<u.a.b> loggingTrees;
    /**
     * Static copy of the injected database, assigned in onCreate, for code such as JsonStreamTask
     * that has no instance.
     */
    public static PepperDatabase sharedDatabase;

    public WorkManagerProvider jobConfig;

    public PepperApplication2() {
        super();
    }

    static {
        i_2.a(true);
    }

    // region [Factory]

    @Override
    public a<? extends k.a.b> a() {
        // Stays null if the lookup throws; the null is then passed on to AppComponent.
        String androidId = null;
        try {
            androidId = AppUtils.getAndroidId(getContentResolver());
        } catch (Exception ex) {
            AppUtils.reportError(ex);
        }

        AppInitializer initializer = new NoOpStartupInitializer();
        initializer.initContext(this);

        String googleServerClientId = getString(R.string.google_server_client_id);
        float density = getResources().getDisplayMetrics().density;
        int sdkVersion = Build.VERSION.SDK_INT;
        String model = Build.MODEL;
        String placement = "YOUR_CLIENT_ID";
        String appToken = "YOUR_CLIENT_SECRET";


        String firebaseInstanceId = FirebaseInstanceId.h().a();
        // Both null checks throw before the component is built, so startup fails fast on missing
        // values.
        if (googleServerClientId == null) {
            throw null;
        }
        Preconditions.checkNotNull(Float.valueOf(density));
        Preconditions.checkNotNull(Integer.valueOf(sdkVersion));
        if (model == null) {
            throw null;
        }
        return new AppComponent(this, googleServerClientId, "https://www.deals.example/rest_api/v2", placement, appToken, "5.26.01", "com.example.deals", density, sdkVersion, model, androidId, firebaseInstanceId, initializer, null);
    }

    // endregion

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Secondary dex installation runs at most once, guarded by this flag, and happens before
        // onCreate.
        if (!j.t.a.b) {
            ApplicationInfo ai = null;

            // A RuntimeException here leaves ai null, which skips the installation without
            // failing.
            try {
                ai = this.getApplicationInfo();
            } catch (RuntimeException ex) {
            }

            if (ai != null) {
                try {
                    j.t.a.a(this, new File(ai.sourceDir), new File(ai.dataDir), "secondary-dexes", "", true);
                } catch (Exception ex) {
                    // Any installation failure is rethrown, so the app stops here instead of
                    // running without its classes.
                    throw new RuntimeException(e.b.b.a.a.a("MultiDex installation failed (").append(ex.getMessage()).append(").").toString());
                }
            }

        }
    }

    @Override
    public void onCreate() {
        this.toString();
        super.onCreate();

        // Assigned after super.onCreate(), so the injected database exists by then; code running
        // earlier sees null.
        sharedDatabase = this.database;

        // Every injected logging tree is planted once at startup.
        Iterator<u.a.b> treeIterator = this.loggingTrees.iterator();

        while (treeIterator.hasNext()) {
            u.a.b timberTree = treeIterator.next();
            u.a.a.c_3.a(timberTree);
        }

        WorkManagerProvider provider = this.jobConfig;
        if (provider == null) {
            throw null;
        } else {
            j.g0.c.a constraintsBuilder = new j.g0.c.a();
            constraintsBuilder.c = m_2.CONNECTED;
            j.g0.c constraints = new j.g0.c(constraintsBuilder);
            // Periodic job with a 7-day interval that runs only with a connected network.
            v.a requestBuilder = new p_2.a(PostDeviceWorker.class, 7L, TimeUnit.DAYS);
            requestBuilder.d.add("PostDeviceJobTag");
            requestBuilder.c.j_4 = constraints;
            v request = requestBuilder.a();
            p_2 periodicRequest = (p_2) request;
            j.g0.u_2 workManager = provider.workManager;
            j.g0.f policy = j.g0.f.KEEP;
            j_2 workManagerImpl = (j_2) workManager;
            if (workManagerImpl == null) {
                throw null;
            } else {
                // KEEP leaves an already enqueued job with this unique name untouched, so each
                // launch does not reset the schedule.
                j.g0.g existingWorkPolicy = policy == j.g0.f.KEEP ? j.g0.g.KEEP : j.g0.g.REPLACE;
                new j.g0.x.f(workManagerImpl, "PostDeviceWorkName", existingWorkPolicy, Collections.singletonList(periodicRequest), null).a();
                Context context = getBaseContext();
                e.f.c.h.c.a().a.c_3.a(true);
                // The stored night mode is a string, so a non-numeric value would throw
                // NumberFormatException at startup.
                i_2.c(Integer.parseInt(new DefaultPreferences(context).preferences.getString("application_default_night_mode", DefaultPreferences.DEFAULT_NIGHT_MODE)));
                ApplicationPreferences applicationPreferences = new ApplicationPreferences(context);
                // Runs once per upgrade: the stored version code is raised to 52601 first, so
                // later launches skip this block.
                if (applicationPreferences.preferences.getInt("application_version_code", 0) < 52601) {
                    ApplicationPreferences.Editor editor = applicationPreferences.edit();
                    editor.sharedEditor.putInt("application_version_code", 52601);
                    editor.sharedEditor.apply();
                    // Migration starts only when the stored preferences version is below 17.
                    if (new DefaultPreferences(context).preferences.getInt("preferences_version", 0) < 17) {
                        PreferencesMigrationService.startMigration(context);
                    }
                    FirebaseAnalyticsUserPropertiesService.start(context);
                    DeviceSyncScheduler.enqueue(context);
                }

                // Notification channels exist only on API 26+; the service starts until both
                // channel flags have been set.
                if (Build.VERSION.SDK_INT >= 26 && (!applicationPreferences.preferences.getBoolean("notification_channel_created_v2", false) || !applicationPreferences.preferences.getBoolean("notification_channel_lorlaza_created_v2", false))) {
                    AndroidNotificationChannelService.start(context);
                }

                // Dynamic shortcuts need API 25+.
                if (Build.VERSION.SDK_INT >= 25) {
                    ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
                    if (shortcutManager != null) {
                        if (Build.VERSION.SDK_INT >= 25) {
                            // Existing shortcuts with these ids are reset before being rebuilt.
                            CoroutineUtilsKt.resetShortcuts(shortcutManager, new String[]{"keyword_alert", "discussion"});
                            Intent feedIntent = PepperNotificationsActivity.newInstance(context, 1);
                            feedIntent.setAction("android.intent.action.VIEW");
                            // addNextIntentWithParentStack makes the shortcut open with its parent
                            // activities behind it, so Back navigates within the app.
                            TaskStackBuilder feedStack = TaskStackBuilder.create(context).addNextIntentWithParentStack(feedIntent);
                            ShortcutInfo feedShortcut = new ShortcutInfo.Builder(context, "keyword_alert")
                                    .setShortLabel(context.getString(R.string.shortcuts_feed_label))
                                    .setLongLabel(context.getString(R.string.shortcuts_feed_long_label))
                                    .setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_alert))
                                    .setIntents(feedStack.getIntents())
                                    .build();
                            Intent discussionsIntent = new Intent(context, DiscussionThreadsActivity.class);
                            discussionsIntent.setAction("android.intent.action.VIEW");

                            TaskStackBuilder discussionsStack = TaskStackBuilder.create(context).addNextIntentWithParentStack(discussionsIntent);
                            ShortcutInfo discussionShortcut = new ShortcutInfo.Builder(context, "discussion").setShortLabel(context.getString(R.string.shortcuts_discussions_label)).setLongLabel(context.getString(R.string.shortcuts_discussions_long_label)).setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_discussions)).setIntents(discussionsStack.getIntents()).build();
                            // Replaces the whole dynamic shortcut set with these two entries.
                            shortcutManager.setDynamicShortcuts(Arrays.asList(new ShortcutInfo[]{feedShortcut, discussionShortcut}));
                        }

                        long userId = AppUtils.getUserIdOrDefault(context);
                        // A user id above -1 means a signed-in user; otherwise user-specific
                        // shortcuts are removed.
                        if (userId > -1L) {
                            CoroutineUtilsKt.addUserShortcuts(shortcutManager, context, userId);
                        } else {
                            CoroutineUtilsKt.removeUserShortcuts(shortcutManager);
                        }
                    }
                }

                e.f.c.c firebaseApp = e.f.c.c.d();
                firebaseApp.a();
                e.f.c.p.d remoteConfig = firebaseApp.d_3.a(e.f.c.p.g.class).a("firebase");
                Context dynamicContext = remoteConfig.a;
                // Built from the XML below; if parsing fails, whatever was collected before the
                // failure is still used.
                HashMap defaults = new HashMap();

                // Reads the key/value entries of the remote config defaults XML
                try {
                    Resources resources = dynamicContext.getResources();
                    if (resources != null) {
                        XmlResourceParser xmlResourceParser = resources.getXml(R.xml.remote_config_defaults);
                        String tagName = null;
                        String key = null;
                        String value = null;
                        int eventType = xmlResourceParser.getEventType();

                        // Event codes follow XmlPullParser: 1 END_DOCUMENT, 2 START_TAG, 3
                        // END_TAG, 4 TEXT.
                        while (eventType != 1) {
                            switch (eventType) {
                                case 2:
                                    tagName = xmlResourceParser.getName();
                                    break;
                                case 3:
                                    // An entry is stored only when it has both a key and a value;
                                    // a missing one drops the entry silently, and a repeated key
                                    // overwrites the earlier value.
                                    if (xmlResourceParser.getName().equals("entry")) {
                                        if (key != null) {
                                            String valueString = value;
                                            if (value != null) {
                                                defaults.put(key, valueString);
                                            }
                                        }

                                        key = null;
                                        value = null;
                                    }

                                    // Cleared on every end tag, so text outside a key or value
                                    // element is ignored.
                                    tagName = null;
                                    break;
                                case 4:
                                    if (tagName != null) {
                                        byte nameIndex = -1;
                                        // Hash switch with an equals check, as the compiler emits
                                        // for a string switch; other tag names keep nameIndex -1
                                        // and are ignored.
                                        switch (tagName.hashCode()) {
                                            case 106079:
                                                if (tagName.equals("key")) {
                                                    nameIndex = 0;
                                                }
                                                break;
                                            case 111972721:
                                                if (tagName.equals("value")) {
                                                    nameIndex = 1;
                                                }
                                        }

                                        switch (nameIndex) {
                                            case 0:
                                                key = xmlResourceParser.getText();
                                                break;
                                            case 1:
                                                value = xmlResourceParser.getText();
                                        }
                                    }
                            }

                            eventType = xmlResourceParser.next();
                        }
                    }
                } catch (IOException ex) {
                } catch (XmlPullParserException ex) {
                }

                try {
                    e.f.c.p.i.e_2.b builder = e.f.c.p.i.e_2.a();
                    builder.a = new JSONObject(defaults);
                    e.f.c.p.i.e_2 container = builder.a();
                    e.f.c.p.i.d defaultsClient = remoteConfig.f;
                    defaultsClient.b(container);
                    // Applies the defaults container; a JSONException skips this and leaves no
                    // defaults set.
                    defaultsClient.a(container, false);
                } catch (JSONException ex) {
                }

                e.f.a.c.j.g<e.f.c.p.i.e_2> fetchedTask = remoteConfig.d.b();
                e.f.a.c.j.g<e.f.c.p.i.e_2> activeTask = remoteConfig.e.b();
                Collection allTasks = Arrays.asList(new e.f.a.c.j.g[]{fetchedTask, activeTask});
                e.f.a.c.j.g whenAllTask;
                // The list always holds two tasks, so this empty branch is never taken.
                if (allTasks.isEmpty()) {
                    whenAllTask = e.f.a.c.d.k.t.a.a((Object) null);
                } else {
                    for (e.f.a.c.j.g pendingTask : (Collection<e.f.a.c.j.g>) allTasks) {
                        if (pendingTask == null) {
                            throw new NullPointerException("null tasks are not accepted");
                        }
                    }
                    d0<Void> whenAllResult = new d0<>();
                    whenAllTask = whenAllResult;
                    // The listener counts completions and finishes whenAllResult once both tasks
                    // are done.
                    l_2 countingListener = new l_2(allTasks.size(), whenAllResult);
                    for (e.f.a.c.j.g pendingTask : (Collection<e.f.a.c.j.g>) allTasks) {
                        e.f.a.c.d.k.t.a.a(pendingTask, countingListener);
                    }
                }
                f0 resultsContinuation = new f0(allTasks);
                // Once both stored configs have loaded, activation runs on remoteConfig's
                // executor.
                e.f.a.c.j.g activateTask = ((d0) whenAllTask).b(e.f.a.c.j.i_2.a, resultsContinuation).b(remoteConfig.c, new e.f.c.p.b(remoteConfig, fetchedTask, activeTask));
                e.f.a.c.j.c activateListener = completedTask -> completedTask.d();
                ((d0) activateTask).a(e.f.a.c.j.i_2.a, activateListener);
                e.f.c.p.i.i_2 fetchHandler = remoteConfig.g;
                long fetchInterval = fetchHandler.h.a.getLong("minimum_fetch_interval_in_seconds", e.f.c.p.i.i_2.j);
                // Developer mode forces a zero minimum interval, so every launch fetches.
                long minimumFetchInterval = fetchHandler.h.a.getBoolean("is_developer_mode_enabled", false) ? 0L : fetchInterval;
                // The fetch is chained after the previous fetch task completes, and its interval
                // check uses minimumFetchInterval.
                e.f.a.c.j.g fetchTask = fetchHandler.f.b().b(fetchHandler.c, previousTask -> e.f.c.p.i.i_2.a(fetchHandler, minimumFetchInterval, previousTask)).a(e.f.c.p.c.a_4);
                e.f.a.c.j.c fetchListener = completedTask -> completedTask.d();
                d0 fetchResult = (d0) fetchTask;
                if (fetchResult == null) {
                    throw null;
                }
                fetchResult.a(e.f.a.c.j.i_2.a, fetchListener);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activity.toString();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activity.toString();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activity.toString();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        activity.toString();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activity.toString();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        activity.toString();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activity.toString();
    }

}
