/*
 * Base syncable with a mutable long threadId, -1 until set, and constructors with or without a
 * sync listener.
 */
package app.sync.base;

import android.content.Context;

import com.pelnono.apps.android.api.sync.base.Syncable;

public abstract class LongSyncable extends Syncable
{

	public long threadId = -1;

	public LongSyncable(Context context)
	{
		super(context);
	}

    public LongSyncable(Context context, Syncable.SyncListener listener) {
        super(context, listener);
    }
}
