/*
 * Parses ids grouped by change kind and removes each id it sees from the update list supplied by
 * the caller. Deleted ids are collected and passed to applyIds with delete true; the other kinds
 * are read by subclass hooks. When updateOnly is set, onResponseEnd passes the ids still left in
 * the list, meaning those the response never mentioned, to applyIds with delete false. The
 * caller's list is changed in place.
 */
package app.init;

import android.content.Context;
import android.util.JsonReader;

import api.model.Bundle2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class IdListParser extends ContextParser {
	
	/**
	 * When true, ids left in updateList at the end of the response are applied; when false, the
	 * list is only trimmed.
	 */
	public final boolean updateOnly;
	
	/**
	 * May be null, in which case no ids are removed and the end pass does nothing.
	 */
	public final ArrayList<Long> updateList;

	public IdListParser(
			final Context context,
			final Bundle2 syncStore,
			final StringBuilder sb,
			final ArrayList<Long> updateList,
			final boolean updateOnly_) {
		super(context, syncStore);
		this.updateList = updateList;
		this.updateOnly = updateOnly_;
	}
	
	@Override
	public void readItem(final JsonReader reader, final String name) throws IOException {
		if ("deleted".equals(name)) {
			long deleted_id;
			final ArrayList<Long> delete_ids = new ArrayList<Long>();
			reader.beginArray();
			while (reader.hasNext()) {
				deleted_id = reader.nextLong();
				// The Long is boxed, so remove works by value and drops one occurrence for each
				// listed id.
				if (updateList != null) updateList.remove(deleted_id);
				delete_ids.add(deleted_id);
			}
			reader.endArray();
			final int delete_count = delete_ids.size();
			if (delete_count > 0) {
				// deleted ids are applied in chunks of 200
				final int loop_count = delete_count / 200;
				if (loop_count > 0) {
					int start_index;
					int end_index;
					for (int loop_index = 0; loop_index < loop_count; ++loop_index) {
						start_index = loop_index * 200;
						end_index = start_index + 200;
						applyIds(delete_ids.subList(start_index, end_index), true);
					}
					if (delete_count % 200 > 0) {
						start_index = loop_count * 200;
						end_index = delete_count;
						applyIds(delete_ids.subList(start_index, end_index), true);
					}
				} else {
					applyIds(delete_ids, true);
				}
			}
		} else if ("edited".equals(name)) {
			reader.beginArray();
			while (reader.hasNext()) {
				final long edited_id = readEditedId(reader);
				if (updateList != null) updateList.remove(edited_id);
			}
			reader.endArray();
		} else if ("new".equals(name)) {
			reader.beginArray();
			while (reader.hasNext()) {
				final long new_id = readNewId(reader);
				if (updateList != null) updateList.remove(new_id);
			}
			reader.endArray();
		} else if ("unchanged".equals(name)) {
			reader.beginArray();
			while (reader.hasNext()) {
				final long unchanged_id = readUnchangedId(reader);
				if (updateList != null) updateList.remove(unchanged_id);
			}
			reader.endArray();
		} else if ("undeleted".equals(name)) {
			reader.beginArray();
			while (reader.hasNext()) {
				final long undeleted_id = readUndeletedId(reader);
				if (updateList != null) updateList.remove(undeleted_id);
			}
			reader.endArray();
		} else {
			// Unknown keys are skipped so the reader stays on the next name.
			reader.skipValue();
		}
	}

	public abstract long readEditedId(final JsonReader reader);
	public abstract long readNewId(final JsonReader reader);
	public abstract long readUnchangedId(final JsonReader reader);
	public abstract long readUndeletedId(final JsonReader reader);
	
	@Override
	public void onResponseStart() {
		super.onResponseStart();
	}
	
	/**
	 * Nothing happens per item here; onItemEnd is left to subclasses.
	 */
	@Override
	public void onItemStart() {
	}
	
	@Override
	public void onResponseEnd() {
		if (updateOnly 
						&& (updateList != null) 
						&& !updateList.isEmpty()) {
			final ArrayList<Long> delete_ids = new ArrayList<Long>(updateList.size());
			// The ids are copied into a new list, so applyIds never receives the caller's list
			// itself.
			for (final long thread_id : updateList) {
				delete_ids.add(thread_id);
			}
			applyIds(delete_ids, false);
		}
	}
	
	public abstract void applyIds(final List<Long> ids, final boolean delete);
	
}
