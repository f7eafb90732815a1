/*
 * Abstract Syncable base that adds only a mutable key string and passes a SyncListener to the
 * parent.
 */
package app.api.sync;

import android.content.Context;

import com.pelnono.apps.android.api.sync.base.Syncable;

public abstract class KeyedPagedSync extends Syncable {
    public String key;

    public KeyedPagedSync(Context context, Syncable.SyncListener callback) {
        super(context, callback);
    }
}
