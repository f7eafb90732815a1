package app.badge;

import android.graphics.Bitmap;

import java.util.concurrent.ExecutionException;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import e.c.a.s.e_2;

/**
 * Wraps the given request manager to fetch bitmaps synchronously on the calling thread.
 */
public final class BitmapLoader {

    public final RequestManager requestManager;

    public BitmapLoader(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    /**
     * Blocks until the bitmap is loaded, so it must not be called inside the UI Thread.
     *
     * @param url The Bitmap URL to load from the given `requestManager`.
     * @return The loaded `Bitmap`.
     */
    public final Bitmap loadBitmap(String url) throws ExecutionException, InterruptedException {
        RequestBuilder requestBuilder = requestManager.e().a(url);

        // The same target object is passed twice to the request and is then waited on.
        e_2 target = new e_2<>(Integer.MIN_VALUE, Integer.MIN_VALUE);
        requestBuilder.a(target, target, requestBuilder, e.c.a.u.e_2.b);

        // get() blocks until the load finishes. A failure surfaces as ExecutionException and
        // interruption as InterruptedException.
        return (Bitmap) target.get();
    }

}
