/*
 * Base for syncables bound to an int id fixed at construction; its Builder keeps a sourceId, and
 * create hands it to the subclass's createFor, which can also be called directly for any other id.
 */
package app.sync.base;

import android.content.Context;

import com.pelnono.apps.android.api.sync.base.Syncable;

public abstract class IdSyncable extends Syncable
{

	public final int id;

	public IdSyncable(Context context, int sourceId)
	{
		super(context);
		this.id = sourceId;
	}

	public static abstract class Builder<B extends Builder, S extends IdSyncable>
    {

		public final Context context;

		public int sourceId;

		public Builder(Context context)
		{
			this.context = context;
		}

		public final S create()
		{
			return createFor(sourceId);
		}

		public abstract S createFor(int id);

	}

}
