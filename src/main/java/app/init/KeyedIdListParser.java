/*
 * Adds a fixed string key to the id-list parser and stores it for subclasses.
 */
package app.init;

import android.content.Context;

import api.model.Bundle2;

import java.util.ArrayList;

public abstract class KeyedIdListParser extends IdListParser {

	public final String key;
	
	public KeyedIdListParser(
			final Context context,
			final Bundle2 syncStore,
			final StringBuilder sb,
			final String key,
			final ArrayList<Long> updateList,
			final boolean updateOnly_) {
		super(context, syncStore, sb, updateList, updateOnly_);
		this.key = key;
	}

}
