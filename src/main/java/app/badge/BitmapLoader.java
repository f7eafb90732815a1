package app.badge;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.concurrent.ExecutionException;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.FutureTarget;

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
        RequestBuilder<Bitmap> requestBuilder = requestManager.asBitmap().load(url);

        // The request is submitted at the image's original size and is then waited on.
        FutureTarget<Bitmap> target = requestBuilder.submit(Integer.MIN_VALUE, Integer.MIN_VALUE);

        // get() blocks until the load finishes. A failure surfaces as ExecutionException and
        // interruption as InterruptedException.
        return target.get();
    }

    /**
     * The transformation of an avatar: cropped to a circle, like its circle placeholder.
     */
    public final Transformation<Bitmap> loadBitmap(Context context) {
        return new CircleCrop();
    }

    /**
     * The transformation that rounds an image's corners by the given dimension resource.
     */
    public final Transformation<Bitmap> loadBitmap(Context context, int radiusRes) {
        return new RoundedCorners(context.getResources().getDimensionPixelSize(radiusRes));
    }
}
