/*
 * Walks a JSON sync response with an Android JsonReader and hands its parts to overridable hooks.
 * parseResponse reads the top-level object: data, given as one object or an array of objects, then
 * additional_data, then the next and previous cursors, where each cursor field goes to readField.
 * Each data object passes through readDataObject, which gives each field name to the subclass
 * readItem. readErrors fills the syncable exception from an error body and can also parse a data
 * member. Failures are rethrown unchanged through rethrow.
 */
package app.init;

import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonToken;

import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable.ErrorCode;

import java.io.IOException;
import java.util.ArrayList;

public abstract class SyncResponseParser extends ParserBase {

	public void parseResponse(final JsonReader reader) {
		
		JsonToken token;
		try {
			token = reader.peek();
			// A response whose top level is not an object is ignored: no hooks run and the reader
			// does not advance.
			if (JsonToken.BEGIN_OBJECT.equals(token)) {
				onResponseStart();
				reader.beginObject();
				while (reader.hasNext()) {
					final String name = reader.nextName();
					if ("data".equals(name)) {
						final JsonToken token2 = reader.peek();
						if (JsonToken.BEGIN_OBJECT.equals(token2)) {
							// Anything other than an object, including null, goes to
							// readDataArray, and beginArray throws on a non-array token.
							readDataObject(reader);
						} else {
							readDataArray(reader);
						}
					} else if ("additional_data".equals(name)) {
						readAdditionalData(reader);
					} else if ("cursors".equals(name)) {
						final JsonToken token3 = reader.peek();
						if (JsonToken.BEGIN_OBJECT.equals(token3)) {
							reader.beginObject();
							while (reader.hasNext()) {
								final String cursor_name = reader.nextName();
								if ("next".equals(cursor_name)) {
									// Both cursor objects go through the same readField, so
									// subclasses can tell them apart only by field name.
									readCursors(reader);
								} else if ("previous".equals(cursor_name)) {
									readCursors(reader);
								} else {
									reader.skipValue();
								}
							}
							reader.endObject();
						} else {
							reader.skipValue();
						}
					} else {
						reader.skipValue();
					}
				}
				reader.endObject();
				// onResponseEnd runs only when the whole object has parsed; an exception skips it.
				onResponseEnd();
			}
		} catch (Throwable t) {
			// rethrow never returns; the throw statement only satisfies the compiler.
			throw rethrow(t);
		}
	}

	public void readCursors(final JsonReader reader) throws IOException {
		reader.beginObject();
		while (reader.hasNext()) {
			// Each readField call must consume exactly one value, or the reader loses its place in
			// the object.
			readField(reader, reader.nextName());
		}
		reader.endObject();
	}

	public void readField(final JsonReader reader, final String name) throws IOException {
		reader.skipValue();
	}
	
	public void readDataArray(final JsonReader reader) {
		try {
			onArrayStart();
			reader.beginArray();
			while (reader.hasNext()) {
				// onArrayStart fires once per array, and every element must be an object.
				readDataObject(reader);
			}
			reader.endArray();
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	public void readDataObject(final JsonReader reader) {
		try {
			onObjectStart();
			reader.beginObject();
			while (reader.hasNext()) {
				// readItem must consume exactly the value of the name it receives.
				readItem(reader, reader.nextName());
			}
			reader.endObject();
			onObjectEnd();
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}
	
	public abstract void readItem(final JsonReader reader, final String name) throws IOException;
	
	public void readAdditionalData(final JsonReader reader) throws IOException {
		reader.skipValue();
	}

	/**
	 * Keeps the code and text of the first object message that has non-empty text; a later
	 * plain-string message overwrites both. Validation entries are added in pairs to warnings and
	 * errors.
	 */
	public final void readErrors(final HttpStatusCodeSyncableException syncable, final JsonReader reader) {
		
		JsonToken token;
		try {
			
			reader.beginObject();
			while (reader.hasNext()) {
				final String name = reader.nextName();
				
				if ("messages".equals(name)) {
					token = reader.peek();
					if (token == JsonToken.BEGIN_ARRAY) {
						reader.beginArray();
						while (reader.hasNext()) {
							final JsonToken token2 = reader.peek();
							if (token2 == JsonToken.BEGIN_OBJECT) {
								String error = null;
								ErrorCode code = ErrorCode.ERROR_CODE_UNDEFINED;
								
								reader.beginObject();
								while (reader.hasNext()) {
									final String name2 = reader.nextName();
									if ("code".equals(name2)) {
										final JsonToken token3 = reader.peek();
										if (token3 == JsonToken.NUMBER) {
											// Codes may arrive as numbers or as numeric strings; a
											// non-numeric string gives ERROR_CODE_UNDEFINED.
											code = ErrorCode.fromCode(reader.nextInt());
										} else if (token3 == JsonToken.STRING) {
											final String code_str = reader.nextString();
											try {
												code = ErrorCode.fromCode(Integer.valueOf(code_str));
											} catch (NumberFormatException nfe) {
												code = ErrorCode.ERROR_CODE_UNDEFINED;
											}
										} else {
											reader.skipValue();
										}
									} else if ("message".equals(name2)) {
										error = reader.nextString();
									} else {
										reader.skipValue();
									}
								}
								
								// Messages with empty or missing text are dropped, whatever their
								// code.
								if (!TextUtils.isEmpty(error)) {
									if (!TextUtils.isEmpty(syncable.errorMessage)) {
										final int ignoredCode = code.code;
									} else {
										// only the first message is kept
										syncable.errorMessage = error;
										syncable.errorCode = code;
									}
								}
								reader.endObject();
							} else if (token2 == JsonToken.BEGIN_ARRAY) {
								reader.skipValue();
							} else {
								// A bare string message overwrites any earlier message and resets
								// the code, unlike object messages.
								final String error = reader.nextString();
								syncable.errorCode = ErrorCode.ERROR_CODE_UNDEFINED;
								syncable.errorMessage = error;
							}
						}
						reader.endArray();
					} else if (token == JsonToken.BEGIN_OBJECT) {
						reader.skipValue();
					} else {
						reader.nextString();
					}
				} else if ("validation".equals(name)) {
					token = reader.peek();
					if (token == JsonToken.BEGIN_ARRAY) {
						reader.skipValue();
					} else if (token == JsonToken.BEGIN_OBJECT) {
						reader.beginObject();
						while (reader.hasNext()) {
							final JsonToken token2 = reader.peek();
							if (token2 == JsonToken.BEGIN_ARRAY) {
								reader.skipValue();
							} else if (token2 == JsonToken.BEGIN_OBJECT) {
								reader.beginObject();
								// Each validation entry is read as one name with a string value,
								// so warnings and errors stay aligned by index.
								final String warningName = reader.nextName();
								final String errorvalue = reader.nextString();
								if (syncable.errors == null) {
									syncable.warnings = new ArrayList<String>();
									syncable.errors = new ArrayList<String>();
								}
								syncable.warnings.add(warningName);
								syncable.errors.add(errorvalue);
								reader.endObject();
							} else {
								reader.skipValue();
							}
						}
						reader.endObject();
					} else {
						reader.nextString();
					}					
				} else if ("data".equals(name)) {
					final JsonToken token2 = reader.peek();
					if (JsonToken.BEGIN_OBJECT.equals(token2)) {
						// Uses the same object-or-array dispatch as parseResponse, but without the
						// response hooks.
						readDataObject(reader);
					} else {
						readDataArray(reader);
					}
				} else {
					reader.skipValue();
				}
			}
			reader.endObject();
		
		} catch (Throwable t) {
			throw rethrow(t);
		}
		
	}

	/**
	 * Lifecycle hooks with empty defaults, so subclasses override only the ones they need.
	 */
	@SuppressWarnings("unused")
    public void onResponseStart() {
		/* default does nothing */
	}
	@SuppressWarnings("unused")
    public void onResponseEnd() {
		/* default does nothing */
	}
	@SuppressWarnings("unused")
    public void onArrayStart() {
		/* default does nothing */
	}
	@SuppressWarnings("unused")
    public void onObjectStart() {
		/* default does nothing */
	}
	@SuppressWarnings("unused")
    public void onObjectEnd() {
		/* default does nothing */
	}

	/* Rethrows a checked exception without declaring it. */
	@SuppressWarnings("unchecked")
	protected static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
		// T is inferred as RuntimeException at call sites, so this unchecked cast lets the
		// original throwable, checked or not, propagate unwrapped.
		throw (T) thrown;
	}
}
