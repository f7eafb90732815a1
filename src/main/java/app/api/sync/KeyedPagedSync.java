package app.api.sync;

import android.content.Context;

import com.pelnono.apps.android.api.sync.base.Syncable;

import app.api.sync.paging.PagedSync;

/**
 * A paged sync that also carries a public string key for callers to set.
 */
public abstract class KeyedPagedSync extends PagedSync {
    public String key;

    public KeyedPagedSync(Context context, Syncable.Callback callback) {
        super(context, callback);
    }
}
