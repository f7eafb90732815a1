/*
 * Base syncable carrying a mutable String key, null until it is assigned.
 */
package app.sync.base;

import android.content.Context;

import com.pelnono.apps.android.api.sync.base.Syncable;

public abstract class StringSyncable extends Syncable
{

	public String key;

	public StringSyncable(Context context)
	{
		super(context);
	}
}
