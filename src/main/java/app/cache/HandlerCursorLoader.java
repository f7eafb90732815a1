package app.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.loader.content.AsyncTaskLoader;

/**
 * Turns invalidation messages into reloads on the thread that built the handler.
 */
public abstract class HandlerCursorLoader<D> extends AsyncTaskLoader<D> implements Handler.Callback {
    public final Handler handler;

    public HandlerCursorLoader(Context context) {
        super(context);
        handler = new Handler(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Sent by LoaderInvalidationObserver; reload now if started, else remember the change.
        if (msg.what == 43981) {
            // A stopped loader records the change so onStartLoading can reload it on start.
            if (isStarted()) {
                forceLoad();
            } else {
                onContentChanged();
            }

            return true;
        }

        return false;
    }
}
