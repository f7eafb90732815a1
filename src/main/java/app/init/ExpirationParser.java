/*
 * Reads thread-list items grouped by state: expired, unexpired, unbumped, hot, morphed and
 * status_changed. Each group array is read thread by thread, and each thread id read is removed
 * from the update list, so only ids the response never mentioned are left for the end pass in
 * IdListParser. Expired threads go through the loader's thread parser in stored-only mode; the
 * other groups use loadThread. Any other name falls through to the id-list handling. Each group
 * branch casts this to ThreadPageLoader, so the instance must be one.
 */
package app.init;

import android.content.Context;
import android.util.JsonReader;

import api.model.Bundle2;
import api.model.ForumParser;
import api.model.ThreadPageLoader;

import java.io.IOException;
import java.util.ArrayList;

public abstract class ExpirationParser extends KeyedIdListParser {
	
	public ExpirationParser(
			final Context context,
			final Bundle2 syncStore,
			final StringBuilder sb,
			final String key,
			final ArrayList<Long> updateList,
			final boolean updateOnly_) {
		super(context, syncStore, sb, key, updateList, updateOnly_);
	}

	@Override
	public void readItem(final JsonReader reader, final String name) throws IOException {
		if ("expired".equals(name)) {
			reader.beginArray();
			while (reader.hasNext()) {
				// the thread parser reads the item in expired mode
				final ThreadPageLoader loader = (ThreadPageLoader)this;
				final ForumParser threadParser = loader.threadParser;
				final long timestamp = loader.syncTimestamp;
				// The expired (stored-only) flag is set only around one object and cleared after it. If parsing
				// throws, it stays true. The object count is reset for each expired item.
				threadParser.storedOnly = true;
				// The loader's timestamp is copied in before each item, so the thread parser uses
				// the loader's current value.
				threadParser.syncTimestamp = timestamp;
				threadParser.objectCount = 0;
				threadParser.readDataObject(reader);
				threadParser.storedOnly = false;
				// threadId is read after parsing, so it holds the value the thread parser set
				// while reading this object.
				final long thread_id = threadParser.threadId;
				// thread_id is boxed to Long, so remove(Object) drops the id by value rather than
				// by index.
				if (updateList != null) updateList.remove(thread_id);
			}
			reader.endArray();
		} else if ("unexpired".equals(name)) {
			reader.beginArray();
			while (reader.hasNext()) {
				// loadThread reads one array element and returns its thread id.
				final long thread_id = ((ThreadPageLoader)this).loadThread(reader);
				if (updateList != null) updateList.remove(thread_id);
			}
			reader.endArray();
		} else if ("unbumped".equals(name)) {
			reader.beginArray();
			while (reader.hasNext()) {
				final long thread_id = ((ThreadPageLoader)this).loadThread(reader);
				if (updateList != null) updateList.remove(thread_id);
			}
			reader.endArray();
		} else if ("hot".equals(name)) {
			reader.beginArray();
			while (reader.hasNext()) {
				final long thread_id = ((ThreadPageLoader)this).loadThread(reader);
				if (updateList != null) updateList.remove(thread_id);
			}
			reader.endArray();
		} else if ("morphed".equals(name)) {
			reader.beginArray();
			while (reader.hasNext()) {
				final long thread_id = ((ThreadPageLoader)this).loadThread(reader);
				if (updateList != null) updateList.remove(thread_id);
			}
			reader.endArray();
		} else if ("status_changed".equals(name)) {
			reader.beginArray();
			while (reader.hasNext()) {
				final long thread_id = ((ThreadPageLoader)this).loadThread(reader);
				if (updateList != null) updateList.remove(thread_id);
			}
			reader.endArray();
		} else {
			super.readItem(reader, name);
		}
	}
	
	/**
	 * Both lifecycle overrides only delegate, so the IdListParser end pass still applies the ids
	 * that remain.
	 */
	@Override
	public void onResponseEnd() {
		super.onResponseEnd();
	}

	@Override
	public void onResponseStart() {
		super.onResponseStart();
	}
	
}
