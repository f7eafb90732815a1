/*
 * Clears Glide's disk cache and reports status 1; it must run on a background thread, otherwise it
 * throws IllegalArgumentException before touching the cache.
 */
package app.action;

import android.content.Context;
import android.os.Bundle;

import app.task.base.BaseTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;

public class ClearImageCacheTask extends BaseTask {

    public ClearImageCacheTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public Object execute() {
        Glide imageLoader = Glide.get(context);
        // The disk cache may only be cleared off the main thread
        if (!Util.isOnBackgroundThread()) {
            throw new IllegalArgumentException("You must call this method on a background thread");
        }
        imageLoader.clearDiskCache();
        // Only the disk cache is cleared here; the in-memory cache is not touched.
        result.putInt("arg:status", 1);
        return result;
    }
}
