package app.action;

import android.content.Context;
import android.os.Bundle;

import app.task.base.BaseTask;

public class ClearImageCacheTask extends BaseTask {

    public ClearImageCacheTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public Object execute() {
        e.c.a.c imageLoader = e.c.a.c.a(context);
        // The disk cache may only be cleared off the main thread
        if (!e.c.a.u.j_2.b()) {
            // Calling this on the main thread throws instead of clearing.
            throw new IllegalArgumentException("You must call this method on a background thread");
        }
        // Clears the image loader's disk cache and always reports status 1 afterwards.
        imageLoader.f.f_2.a().clear();
        result.putInt("arg:status", 1);
        return result;
    }
}
