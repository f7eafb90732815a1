/*
 * Application entry point that builds the Dagger component from device and resource values, then
 * runs startup work in a fixed order. applicationInjector gathers the device id, display density,
 * SDK level, model and Firebase instance id into an AppComponent. onCreate then publishes the
 * database in a static field, plants logging trees and enqueues weekly device posting. It goes on
 * to apply night mode, run one-time upgrade steps, set up notification channels and launcher
 * shortcuts, and load remote config defaults before activating and fetching. The activity
 * lifecycle callbacks keep no state.
 */
package app.android.client.core.application;

import com.pelnono.apps.android.tools.DeviceUtils;
import android.app.Activity;
import android.app.Application;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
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
import com.pelnono.apps.android.tools.DeviceUtils;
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

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkManagerImpl;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

import org.xmlpull.v1.XmlPullParserException;

public abstract class PepperApplication2 extends BaseApplication implements Application.ActivityLifecycleCallbacks {

    /**
     * Captured once when the class is initialized, so it marks that moment rather than any later
     * onCreate call.
     */
    public static final long startTime = System.currentTimeMillis();

    public PepperDatabase database;
    public Set<timber.log.Timber.Tree> loggingTrees;
    /**
     * Static copy of database set in onCreate; JsonStreamTask reads it to apply parsed changes, so
     * it only holds the database once onCreate has run.
     */
    public static PepperDatabase sharedDatabase;

    public WorkManagerProvider jobConfig;

    public PepperApplication2() {
        super();
    }

    static {
        // Runs once at class initialization, so vector resources work through AppCompat before any
        // activity inflates views.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    // region [Factory]

    @Override
    public AndroidInjector<? extends DaggerApplication> applicationInjector() {
        // androidId stays null if the device id lookup throws; the error is reported and null is
        // passed on to the component.
        String androidId = null;
        try {
            androidId = DeviceUtils.getDeviceId(getContentResolver());
        } catch (Exception ex) {
            AppUtils.reportError(ex);
        }

        // The initializer receives this application as its context before it is handed to the
        // component.
        AppInitializer initializer = new NoOpStartupInitializer();
        initializer.initContext(this);

        String googleServerClientId = getString(R.string.google_server_client_id);
        float density = getResources().getDisplayMetrics().density;
        int sdkVersion = Build.VERSION.SDK_INT;
        String model = Build.MODEL;
        String placement = "YOUR_CLIENT_ID";
        String appToken = "YOUR_CLIENT_SECRET";


        String firebaseInstanceId = FirebaseInstanceId.getInstance().getId();
        // throw null raises a NullPointerException, so a missing client id string or a missing
        // model aborts component creation.
        if (googleServerClientId == null) {
            throw null;
        }
        Preconditions.checkNotNull(Float.valueOf(density));
        Preconditions.checkNotNull(Integer.valueOf(sdkVersion));
        if (model == null) {
            throw null;
        }
        // All gathered values go into the component in one constructor call; androidId may be null
        // here after a failed lookup.
        return new AppComponent(this, googleServerClientId, "https://www.deals.example/rest_api/v2", placement, appToken, "5.26.01", "com.example.deals", density, sdkVersion, model, androidId, firebaseInstanceId, initializer, null);
    }

    // endregion

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Secondary dex installation runs at most once and happens before onCreate; a failure is
        // rethrown, so the app stops here instead of running without its classes.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        this.toString();
        // super.onCreate() runs before any field is read, so whatever DaggerApplication sets up in
        // its own onCreate is in place for the steps below.
        super.onCreate();

        // Copies the instance database into the static field so code without an Application
        // reference, such as JsonStreamTask, can reach it.
        sharedDatabase = this.database;

        // Every tree in the set is planted with Timber, so logs go to all of them; an empty set
        // plants nothing.
        Iterator<timber.log.Timber.Tree> treeIterator = this.loggingTrees.iterator();

        while (treeIterator.hasNext()) {
            timber.log.Timber.Tree timberTree = treeIterator.next();
            timber.log.Timber.plant(timberTree);
        }

        WorkManagerProvider provider = this.jobConfig;
        // A missing provider throws NullPointerException, so none of the later startup steps run.
        if (provider == null) {
            throw null;
        } else {
            Constraints.Builder constraintsBuilder = new Constraints.Builder();
            constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
            Constraints constraints = constraintsBuilder.build();
            // PostDeviceWorker repeats every 7 days, carries a tag for lookup, and runs only while
            // a network connection is available.
            PeriodicWorkRequest.Builder requestBuilder = new PeriodicWorkRequest.Builder(PostDeviceWorker.class, 7L, TimeUnit.DAYS);
            requestBuilder.addTag("PostDeviceJobTag");
            requestBuilder.setConstraints(constraints);
            WorkRequest request = requestBuilder.build();
            PeriodicWorkRequest periodicRequest = (PeriodicWorkRequest) request;
            WorkManager workManager = provider.getWorkManager();
            ExistingPeriodicWorkPolicy policy = ExistingPeriodicWorkPolicy.KEEP;
            WorkManagerImpl workManagerImpl = (WorkManagerImpl) workManager;
            if (workManagerImpl == null) {
                throw null;
            } else {
                // With the periodic policy fixed at KEEP, this always picks
                // ExistingWorkPolicy.KEEP, so unique work named PostDeviceWorkName that is already
                // enqueued is left alone and the 7-day schedule is not restarted on every launch.
                ExistingWorkPolicy existingWorkPolicy = policy == ExistingPeriodicWorkPolicy.KEEP ? ExistingWorkPolicy.KEEP : ExistingWorkPolicy.REPLACE;
                new WorkContinuationImpl(workManagerImpl, "PostDeviceWorkName", existingWorkPolicy, Collections.singletonList(periodicRequest), null).enqueue();
                Context context = getBaseContext();
                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
                // The stored night-mode string must parse as an int; a non-numeric value throws
                // NumberFormatException here and stops the rest of onCreate.
                AppCompatDelegate.setDefaultNightMode(Integer.parseInt(new DefaultPreferences(context).defaultPreferences.getString("application_default_night_mode", DefaultPreferences.VALUE_ONE)));
                ApplicationPreferences applicationPreferences = new ApplicationPreferences(context);
                // A missing key reads as 0, so a fresh install or any stored code below 52601
                // enters this block; the new code is written first, so later launches skip it.
                if (applicationPreferences.preferences.getInt("application_version_code", 0) < 52601) {
                    ApplicationPreferences.ApplicationEditor editor = applicationPreferences.newEditor();
                    editor.editor.putInt("application_version_code", 52601);
                    editor.editor.apply();
                    // The migration starts only when the stored preferences version is below 17,
                    // for example 16 or a missing key read as 0.
                    if (new DefaultPreferences(context).defaultPreferences.getInt("preferences_version", 0) < 17) {
                        PreferencesMigrationService.startMigration(context);
                    }
                    FirebaseAnalyticsUserPropertiesService.start(context);
                    DeviceSyncScheduler.enqueue(context);
                }

                // On API 26 and up the channel service starts unless both channel flags are
                // already true; a true first flag with a missing second flag still starts it.
                if (Build.VERSION.SDK_INT >= 26 && (!applicationPreferences.preferences.getBoolean("notification_channel_created_v2", false) || !applicationPreferences.preferences.getBoolean("notification_channel_lorlaza_created_v2", false))) {
                    AndroidNotificationChannelService.start(context);
                }

                if (Build.VERSION.SDK_INT >= 25) {
                    ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
                    if (shortcutManager != null) {
                        if (Build.VERSION.SDK_INT >= 25) {
                            // Both fixed ids go to resetShortcuts before dynamic shortcuts with
                            // those same ids are rebuilt below.
                            CoroutineUtilsKt.resetShortcuts(shortcutManager, new String[]{"keyword_alert", "discussion"});
                            Intent feedIntent = PepperNotificationsActivity.newInstance(context, 1);
                            feedIntent.setAction("android.intent.action.VIEW");
                            // addNextIntentWithParentStack puts the activity's declared parents
                            // ahead of it, so launching the shortcut opens with a back stack
                            // instead of a lone activity.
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
                            // setDynamicShortcuts replaces the whole dynamic set with these two
                            // shortcuts.
                            shortcutManager.setDynamicShortcuts(Arrays.asList(new ShortcutInfo[]{feedShortcut, discussionShortcut}));
                        }

                        long userId = AppUtils.getUserIdOrDefault(context);
                        // A user id above -1 adds per-user shortcuts; -1 or lower removes them.
                        if (userId > -1L) {
                            CoroutineUtilsKt.addUserShortcuts(shortcutManager, context, userId);
                        } else {
                            CoroutineUtilsKt.removeUserShortcuts(shortcutManager);
                        }
                    }
                }

                FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
                Context dynamicContext = getApplicationContext();
                // Key-to-value map filled from remote_config_defaults; it stays empty if resources
                // are null or the file holds no complete entries.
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

                        // Event types are XmlPullParser constants: 1 END_DOCUMENT ends the loop, 2
                        // START_TAG records the tag name, 3 END_TAG closes a tag, 4 TEXT captures
                        // text.
                        while (eventType != 1) {
                            switch (eventType) {
                                case 2:
                                    tagName = xmlResourceParser.getName();
                                    break;
                                case 3:
                                    // Closing an entry stores the pair only if both key and value
                                    // text were seen, then clears both so a partial entry never
                                    // carries into the next; a repeated key overwrites the earlier
                                    // value.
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

                                    // Clearing the tag name keeps text that follows a closing tag
                                    // from being taken as key or value text.
                                    tagName = null;
                                    break;
                                case 4:
                                    if (tagName != null) {
                                        byte nameIndex = -1;
                                        // Each hash case is confirmed with equals, so nameIndex
                                        // becomes 0 only for key and 1 only for value; any other
                                        // tag keeps -1 and its text is ignored.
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

                // A read or parse error ends the loop without a report, so the defaults hold
                // whatever entries were stored before the error.
                remoteConfig.setDefaultsAsync(defaults);

                // Activates the last fetched values, then fetches new ones for the next launch.
                OnCompleteListener<Boolean> activateListener = completedTask -> completedTask.isSuccessful();
                // Both listeners run on the main thread and only call isSuccessful, discarding the
                // result, so neither outcome is stored or reported.
                remoteConfig.activate().addOnCompleteListener(TaskExecutors.MAIN_THREAD, activateListener);
                OnCompleteListener<Void> fetchListener = completedTask -> completedTask.isSuccessful();
                remoteConfig.fetch().addOnCompleteListener(TaskExecutors.MAIN_THREAD, fetchListener);
            }
        }
    }

    /**
     * Each lifecycle callback only calls toString on the activity and keeps no state.
     */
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
