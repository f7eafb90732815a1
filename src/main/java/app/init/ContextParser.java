/*
 * Counts the data objects read and wraps each one in item start and end hooks. It keeps the
 * context and sync store for subclasses.
 */
package app.init;

import android.content.Context;
import android.util.JsonReader;

import api.model.Bundle2;

public abstract class ContextParser extends SyncResponseParser {

	public final Context context;
	public final Bundle2 syncStore;
	
	public int objectCount;

	public ContextParser(final Context context, final Bundle2 syncStore) {
		this.context = context;
		this.syncStore = syncStore;
		objectCount = 0;
	}
	
	@Override
	public void onResponseStart() {
		objectCount = 0;
	}
	
	@Override
	public void readDataObject(final JsonReader reader) {
		// The count goes up before onItemStart runs, so that hook already sees a count that
		// includes the current object.
		++objectCount;
		onItemStart();
		super.readDataObject(reader);
		onItemEnd();
	}
	
	public abstract void onItemStart();
	public abstract void onItemEnd();
	
}
