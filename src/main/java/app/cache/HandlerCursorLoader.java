package app.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * Turns invalidation messages into reloads on the thread that built the handler.
 */
public abstract class HandlerCursorLoader<D> extends j.q.b.a<D> implements Handler.Callback {
    public final Handler handler;

    public HandlerCursorLoader(Context context) {
        super(context);
        handler = new Handler(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Sent by LoaderInvalidationObserver; reload now if started, else remember the change.
        if (msg.what == 43981) {
            // A stopped loader records the change in l so e can reload it on start.
            if (i_4) {
                c();
            } else {
                l = true;
            }

            return true;
        }

        return false;
    }
}
