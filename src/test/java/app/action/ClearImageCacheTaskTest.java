package app.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import android.os.Bundle;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * "Clear image cache" in the cache settings: the images stored on disk are gone afterwards; the
 * task refuses to run on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class ClearImageCacheTaskTest {

    @Test
    public void clearsTheStoredImagesOffTheMainThreadOnly() throws Exception {
        Glide.tearDown(); // another test may have left Glide bound to an earlier application
        // A fresh Glide applies the app's module again, which sets the view target tag id: Glide
        // allows that only before the first view request, which an earlier test may have made.
        Field tagUsed = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
        tagUsed.setAccessible(true);
        // The field is static, hence null as the target object.
        tagUsed.setBoolean(null, false);
        Context context = RuntimeEnvironment.getApplication();
        // Glide's default disk cache directory under the cache dir. A file there stands for a
        // cached image.
        File cacheDir = new File(context.getCacheDir(), "image_manager_disk_cache");
        // mkdirs returns false when the directory already exists, so that case is accepted too.
        assertTrue(cacheDir.mkdirs() || cacheDir.isDirectory());
        File image = new File(cacheDir, "stored-image.0");
        assertTrue(image.createNewFile());

        try {
            new ClearImageCacheTask(context, new Bundle()).runWith(new Bundle());
            fail("cleared on the main thread");
        } catch (IllegalArgumentException expected) {
            // A refused run must leave the stored image in place.
            assertTrue(image.exists());
        }

        AtomicReference<Bundle> result = new AtomicReference<>();
        Thread worker = new Thread(() -> result.set(new ClearImageCacheTask(context, new Bundle()).runWith(new Bundle())));
        worker.start();
        // join makes the result and the file's removal visible before the asserts.
        worker.join();
        assertEquals(1, result.get().getInt("arg:status"));
        assertFalse(image.exists());
    }
}
