package app.start;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Named;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.internal.AndroidTestEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.manifest.AndroidManifest;
import org.robolectric.pluginapi.Sdk;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.pluginapi.config.ConfigurationStrategy;

/**
 * Runs a test the way Android starts the app: with the Application that the manifest names
 * (whatever robolectric.properties gives the other tests) and with the manifest's content
 * providers installed before that Application's onCreate.
 */
public class StartRunner extends RobolectricTestRunner {

    public StartRunner(Class<?> testClass) throws InitializationError {
        // Robolectric's sandbox builds its test environment from this spec, so every test run with
        // this runner gets StartEnvironment.
        super(testClass, defaultInjector()
            .bind(AndroidSandbox.TestEnvironmentSpec.class, new AndroidSandbox.TestEnvironmentSpec(StartEnvironment.class))
            .build());
    }

    public static class StartEnvironment extends AndroidTestEnvironment {

        public StartEnvironment(@Named("runtimeSdk") Sdk runtimeSdk, @Named("compileSdk") Sdk compileSdk,
                                ShadowProvider[] shadowProviders, TestEnvironmentLifecyclePlugin[] lifecyclePlugins) {
            super(runtimeSdk, compileSdk, shadowProviders, lifecyclePlugins);
            // Providers then start before the Application's onCreate, in Android's order.
            setInstallContentProviders(true);
        }

        @Override
        public void setUpApplicationState(String tmpDirName, ConfigurationStrategy.Configuration configuration,
                                          AndroidManifest appManifest) {
            // This runs first, before any Application exists, so the one built below initializes
            // WorkManager afresh.
            forgetWorkManager();
            // A device has an Android id, which the app's calls send; Robolectric's host leaves it unset.
            android.provider.Settings.Secure.putString(null, android.provider.Settings.Secure.ANDROID_ID, "f00dfeed12345678");
            String name = appManifest.getApplicationName();
            // With no Application named, the runner's own configuration stands.
            if (name == null) {
                super.setUpApplicationState(tmpDirName, configuration, appManifest);
                return;
            }
            Class<? extends android.app.Application> application;
            try {
                // A leading dot is relative to the package: ".App" in package "com.example"
                // becomes "com.example.App".
                application = Class.forName(name.startsWith(".") ? appManifest.getPackageName() + name : name)
                    .asSubclass(android.app.Application.class);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("The manifest's Application is not built: " + name, e);
            }
            // Only the Config entry changes, to name this Application. Every other entry is copied
            // over.
            Map<Class<?>, Object> values = new HashMap<>(configuration.map());
            values.put(Config.class, new Config.Builder(configuration.get(Config.class)).setApplication(application).build());
            super.setUpApplicationState(tmpDirName, new ConfigurationStrategy.Configuration() {
                // Keys outside the copied map give null.
                @Override public <T> T get(Class<T> key) {
                    return key.cast(values.get(key));
                }

                @Override public Collection<Class<?>> keySet() {
                    return values.keySet();
                }

                @Override public Map<Class<?>, Object> map() {
                    return values;
                }
            }, appManifest);
        }

        /**
         * Android names the app's process after its package. Robolectric leaves the app's process name unset
         * when the manifest has meta-data, and WorkManager's scheduler then takes the app for a secondary
         * process and runs no work: the name is set before the Application's onCreate.
         */
        @Override
        protected android.app.Instrumentation pickInstrumentation() {
            return new org.robolectric.android.internal.RoboMonitoringInstrumentation() {
                @Override
                public void callApplicationOnCreate(android.app.Application app) {
                    // Only an unset name is filled, so a name the manifest gives stays.
                    if (app.getApplicationInfo().processName == null) {
                        app.getApplicationInfo().processName = app.getPackageName();
                    }
                    super.callApplicationOnCreate(app);
                }
            };
        }

        /**
         * WorkManager keeps its instance and its constraint trackers in statics that outlive one test's Application, and the
         * app's component initializes it once per start: each start begins without one, as a new
         * process would.
         */
        private static void forgetWorkManager() {
            try {
                // The fields and the Trackers method are found by name. If a WorkManager build
                // lacks one, the start fails here rather than keeping the old instance.
                Class<?> type = Class.forName("androidx.work.impl.WorkManagerImpl");
                for (String field : new String[] {"sDefaultInstance", "sDelegatedInstance"}) {
                    java.lang.reflect.Field f = type.getDeclaredField(field);
                    f.setAccessible(true);
                    f.set(null, null);
                }
                // Its constraint trackers (network, battery) too, which hold the first start's context.
                Class.forName("androidx.work.impl.constraints.trackers.Trackers").getMethod("setInstance", Class.forName("androidx.work.impl.constraints.trackers.Trackers")).invoke(null, (Object) null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
