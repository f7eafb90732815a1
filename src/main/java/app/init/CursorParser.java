/*
 * Reads pagination cursors shaped as seconds, a bar, then an id, and stores them as the after and
 * before bounds in milliseconds and ids; every other cursor field is skipped.
 */
package app.init;

import android.content.Context;
import android.util.JsonReader;

import com.pelnono.apps.android.api.exception.PaginationBadFormatException;

import api.model.Bundle2;
import app.di.factory.AppUtils;

import java.io.IOException;

public abstract class CursorParser extends ContextParser {
	
	public long afterId;
	public long beforeId;

	public long afterTimestamp;  // in milliseconds
	public long beforeTimestamp; // in milliseconds

	public CursorParser(final Context context, final Bundle2 syncStore) {
		super(context, syncStore);
		
		// A -1 id and a 0 timestamp mean no cursor of that kind has been read. onResponseStart
		// does not reset them.
		afterId = -1;
		beforeId = -1;
		afterTimestamp = 0L;
		beforeTimestamp = 0L;
	}
	
	@Override
	public void readField(final JsonReader reader, final String name) throws IOException {
		if ("after".equals(name)) {
			final String cursor = reader.nextString();
			final int timestamp_index = cursor.indexOf("|");
			if (timestamp_index > -1) {
				// For "12|7" the bar index is 2, which gives afterTimestamp 12000 ms and afterId
				// 7; a non-numeric part throws NumberFormatException.
				afterTimestamp = 1000 * Long.parseLong(cursor.substring(0, timestamp_index));
				afterId = Long.parseLong(cursor.substring(timestamp_index+1, cursor.length()));
			} else {
				// With no bar, the error is reported and both after fields keep their previous
				// values.
				AppUtils.reportError((Throwable) new PaginationBadFormatException(cursor));
			}
		} else if ("before".equals(name)) {
			final String cursor = reader.nextString();
			final int timestamp_index = cursor.indexOf("|");
			if (timestamp_index > -1) {
				beforeTimestamp = 1000 * Long.parseLong(cursor.substring(0, timestamp_index));
				beforeId = Long.parseLong(cursor.substring(timestamp_index+1, cursor.length()));
			} else {
				AppUtils.reportError((Throwable) new PaginationBadFormatException(cursor));
			}
		} else {
			// ignore
			reader.skipValue();
		}
	}
	
}
