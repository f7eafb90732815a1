/*
 * Abstract base that passes the uri, projection, selection with its arguments, and sort order
 * unchanged to ContentCursorLoader.
 */
package app.smileys.loader;

import android.content.Context;
import android.net.Uri;

import app.cache.ContentCursorLoader;

public abstract class CursorLoaderBase extends ContentCursorLoader {

	public CursorLoaderBase(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		super(context, uri, projection, selection, selectionArgs, sortOrder);
	}
}
