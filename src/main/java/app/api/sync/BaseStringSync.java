package app.api.sync;

import android.content.Context;

import com.pelnono.apps.android.api.sync.base.Syncable;

/**
 * Base of the thread list syncs: name carries the configuration hash a list call brought back, for
 * the task that runs the sync.
 */
public abstract class BaseStringSync extends Syncable {

    /**
     * The constructor does not set it; it stays null until assigned.
     */
    public String name;

    public BaseStringSync(Context context, SyncListener listener) {
        super(context, listener);
    }
}
