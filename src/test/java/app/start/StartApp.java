package app.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.api.sync.AccountSyncable;

import stubs.server.StubServer;

/**
 * The start command (README "Start"): runs the app the way Android would, with Robolectric as the
 * host. The stand-in API server starts on loopback and the API URL setting points the app at it;
 * the Application that the manifest names starts, after the manifest's content providers
 * ({@link StartRunner}); then the launcher activity opens,
 * or the deep link or activity given as -Dstart=…. It prints the texts of the visible views and
 * saves a screenshot as target/start-screen.png.
 *
 *   mvn -B test -Dtest=StartApp -Dstart=
 *   mvn -B test -Dtest=StartApp -Dstart=https://www.deals.example/…
 *   mvn -B test -Dtest=StartApp -Dstart=com.pelnono.apps.android.app.activity.DiscussionThreadsActivity
 *
 * Its name is outside Surefire's test patterns, so the plain test run leaves it out.
 */
@RunWith(StartRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /** How long the screen may take to settle (loaders, network calls to the stand-in server). */
    static final long SETTLE_MILLIS = 15000;

    static {
        // Set before any activity opens, so the app's calls go to the stub server.
        System.setProperty("deals.api.url", StubServer.start());
    }

    @Test
    public void start() throws Exception {
        // With no -Dstart the target is empty, which opens the launcher.
        Activity activity = open(System.getProperty("start", ""));
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getName());
        for (String text : texts) {
            System.out.println(text);
        }
        System.out.println("== screenshot: " + screenshot(activity, new File("target/start-screen.png")));
    }

    /**
     * Opens the launcher activity (empty target), the activity that handles a URI, or the named
     * activity, and follows the activities it starts in its place while it finishes.
     */
    static Activity open(String target) throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        Intent intent;
        if (target.isEmpty()) {
            intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        } else if (target.contains("://")) {
            // Limited to the app's package, so only the manifest's own handlers resolve the link.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target)).setPackage(application.getPackageName());
        } else {
            intent = new Intent().setClassName(application, target);
        }
        // Only the launcher case can give null here.
        if (intent == null) {
            throw new IllegalStateException("The manifest names no launcher activity");
        }
        Activity activity = null;
        // Follows activities that start another in their place and finish, at most five times. For
        // example, a link handler that opens the main screen and finishes takes two hops.
        for (int hops = 0; intent != null && hops < 5; hops++) {
            ComponentName component = intent.resolveActivity(application.getPackageManager());
            // After the first hop, an intent that leaves the app ends the walk on the last
            // activity opened. On the first hop it means nothing handles the target.
            if (component == null && activity != null) {
                System.out.println("== handed on outside the app: " + intent);
                break;
            } else if (component == null) {
                throw new IllegalStateException("No activity of the manifest handles " + intent);
            }
            Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            // The intent is taken from the queue either way. A caller's next() never sees what an
            // activity that stays open started during its own start.
            Intent next = shadowOf(activity).getNextStartedActivity();
            intent = activity.isFinishing() ? next : null;
        }
        return activity;
    }

    /**
     * Runs the main looper until it has stayed idle for a second (the loaders' background threads
     * and the calls to the stand-in server have answered) or the time is up.
     */
    static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + SETTLE_MILLIS;
        int quiet = 0;
        // Ten idle checks in a row, 100 ms apart, make about one quiet second, and one busy check
        // restarts the count. At 15 s it returns without error, and the asserts after it see
        // whatever is there.
        while (System.currentTimeMillis() < end && quiet < 10) {
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            shadowOf(Looper.getMainLooper()).idle();
            // Real time passes for the loaders' threads. The looper's own clock does not move, so
            // delayed posts wait for idleFor.
            Thread.sleep(100);
        }
    }

    /**
     * Signs in as a user of the stand-in's seed the way the e-mail log-in does (the account sync's
     * action 40963, on a worker thread as its task runs it): the token it hands back signs the calls after.
     */
    static void signIn(String username, String password) throws InterruptedException {
        // The array carries the answer out of the lambda. join() finishes the sign-in before the
        // caller opens a screen.
        int[] result = new int[1];
        Thread thread = new Thread(() -> result[0] = new AccountSyncable(RuntimeEnvironment.getApplication(), 40963, username, password,
            null, null, false, null, null, null, null, null, null, null, null).execute());
        thread.start();
        thread.join();
        // Any answer but 1 stops the test here.
        if (result[0] != 1) {
            throw new IllegalStateException("The log-in of " + username + " answered " + result[0]);
        }
    }

    /** The texts of the screen's shown views, in their order. */
    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    static void collectTexts(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // A covered child is skipped together with everything under it.
                if (!covered(group, i)) {
                    collectTexts(group.getChildAt(i), texts);
                }
            }
        }
    }

    /** A child that a later shown sibling with an opaque background lies over whole (an empty view over its form) is not seen. */
    static boolean covered(ViewGroup group, int index) {
        // Hit rects are in the parent's coordinates, so siblings compare directly. A later child
        // draws over earlier ones. Only a whole cover by an opaque background counts, so a partial
        // or translucent overlap leaves the child seen.
        Rect child = new Rect();
        Rect over = new Rect();
        group.getChildAt(index).getHitRect(child);
        for (int i = index + 1; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            view.getHitRect(over);
            if (view.isShown() && view.getBackground() != null && view.getBackground().getOpacity() == PixelFormat.OPAQUE && over.contains(child)) {
                return true;
            }
        }
        return false;
    }

    static File screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // createBitmap refuses a zero size, which a view that was never laid out has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The absolute file always has a parent, even for a bare file name.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, and the quality argument is ignored for it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsoluteFile();
    }
}
