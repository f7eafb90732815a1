package app.badge;

import android.graphics.Bitmap;

import java.util.concurrent.ExecutionException;

import app.component.j_2;
import app.component.k_2;
import e.c.a.s.e_2;

/**
 * Wraps the given request manager to fetch bitmaps synchronously on the calling thread.
 */
public final class BitmapLoader {

    public final k_2 requestManager;

    public BitmapLoader(k_2 requestManager) {
        this.requestManager = requestManager;
    }

    /**
     * Blocks until the bitmap is loaded, so it must not be called inside the UI Thread.
     *
     * @param url The Bitmap URL to load from the given `requestManager`.
     * @return The loaded `Bitmap`.
     */
    public final Bitmap loadBitmap(String url) throws ExecutionException, InterruptedException {
        j_2 requestBuilder = requestManager.e().a(url);

        // The same target object is passed twice to the request and is then waited on.
        e_2 target = new e_2<>(Integer.MIN_VALUE, Integer.MIN_VALUE);
        requestBuilder.a(target, target, requestBuilder, e.c.a.u.e_2.b);

        // get() blocks until the load finishes. A failure surfaces as ExecutionException and
        // interruption as InterruptedException.
        return (Bitmap) target.get();
    }

}
