/*
 * Builds the smiley lookup used for rich text. readArguments takes the requested size suffixes and
 * an editor-only flag from the Bundle, then execute queries the smileys table in display order and
 * fills three structures: names holds each row's text in order, drawables holds scaled images
 * keyed by text plus size suffix, and namesByText maps each text to its smiley name. A row whose
 * bundled resource exists and predates the cutoff gets only a name entry; any other row is loaded
 * from a downloaded file in the app's files directory. The collected data is wrapped in a
 * SmileyMapProvider stored in result.
 */
package app.action;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import com.preisjaeger.R;

import app.badge.CoroutineUtilsKt;
import app.badge.EmptyHolder;
import app.android.client.core.application.PepperApplication2;
import app.provider.uri.ContentUris;
import app.richtext.SmileyMapProvider;
import app.richtext.SmileyProvider;
import app.task.base.BaseTask;
import app.util.ContentHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SmileyLoader extends BaseTask {
	/**
	 * Size suffixes such as "__smiley_16dp"; each one also picks the file name through sizeCode
	 * and the target height below.
	 */
	public String[] sizes;
	public boolean onlyAvailableInEditor = false;
	public SmileyProvider result;
	public String[] names = new String[0];
	/**
	 * Keyed by smiley text followed by the size suffix, plus one "!default!" entry for the
	 * placeholder.
	 */
	public final Map<String, Drawable> drawables = new HashMap<>();
	/**
	 * Text to smiley name; a row gets an entry whether its image comes from the bundled resources
	 * or from a downloaded file.
	 */
	public final Map<String, String> namesByText = new HashMap<>();

	public SmileyLoader(Context context, Bundle arguments) {
		super(context, arguments);
	}

	@Override
	public void readArguments(Bundle arguments) {
		// readArguments must run before execute, which reads sizes.length and so needs "arg:sizes"
		// to have been present.
		sizes = arguments.getStringArray("arg:sizes");
		onlyAvailableInEditor = arguments.getBoolean("arg:only_available_in_editor", false);
	}

	@Override
	public Object execute() {
		Context context = this.context;
		String[] sizes = this.sizes;
		// With no sizes, the query is skipped and result wraps an empty names array and empty
		// maps.
		if (sizes.length != 0) {
			// The placeholder gets bounds at its intrinsic size so it can be drawn without any
			// further layout.
			Drawable defaultDrawable = ContextCompat.getDrawable(context, R.drawable.smiley_placeholder_height_16dp);
			int rightDrawableWidth = defaultDrawable.getIntrinsicWidth();
			int rightDrawableHeight = defaultDrawable.getIntrinsicHeight();
			defaultDrawable.setBounds(0, 0, rightDrawableWidth, rightDrawableHeight);
			drawables.put("!default!", defaultDrawable);

			String table = ContentHelper.buildUriString(ContentUris.smileysUri, new EmptyHolder());
			SupportSQLiteQueryBuilder builder = SupportSQLiteQueryBuilder.builder(table);
			builder.columns(new String[] {
					"smileys_name",
					"smileys_text",
					"smileys_last_updated_at" });
			// Editor-only mode keeps rows whose available_in_editor value is anything other than
			// 0.
			if (onlyAvailableInEditor) {
				String selection = "smileys_available_in_editor != ?";
				String[] selectionArgs = new String[] { String.valueOf(0) };
				builder.selection(selection, selectionArgs);
			}
			builder.orderBy("smileys_order");
			Cursor cursor = PepperApplication2.sharedDatabase.query(builder.create(), null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// names is sized to the row count and filled by cursor position, so its order
					// follows smileys_order.
					names = new String[cursor.getCount()];
					int nameColumn = cursor.getColumnIndex("smileys_name");
					int textColumn = cursor.getColumnIndex("smileys_text");
					int dateColumn = cursor.getColumnIndex("smileys_last_updated_at");

					while (true) {
						int position = cursor.getPosition();
						names[position] = cursor.getString(textColumn);

						// Each row is handled once per size; with sizes 16dp and 24dp, a
						// downloaded smiley can yield two drawables, keyed text+"__smiley_16dp"
						// and text+"__smiley_24dp".
						for (String size : sizes) {
							String name = cursor.getString(nameColumn);
							// In the test below, a resource id of 0 means no bundled image exists
							// for this name and size; either that or a newer update sends the row
							// to the file on disk.
							int fileSize = CoroutineUtilsKt.sizeCode(size);
							// The bundled resource is only used for smileys not updated since this timestamp
							if (CoroutineUtilsKt.getResourceId(context.getResources(), name, fileSize) == 0 || cursor.getInt(dateColumn) >= 1590677924) {
								name = cursor.getString(nameColumn);
								String text = cursor.getString(textColumn);
								// A text already loaded at this size keeps its first drawable, so
								// later rows with the same text are skipped.
								if (!drawables.containsKey(text + size)) {
									int filePathSize = CoroutineUtilsKt.sizeCode(size);
									File filesDir = context.getFilesDir();
									File smileyDirectory = new File(filesDir, "smiley_directory");
									File file = new File(smileyDirectory, CoroutineUtilsKt.buildFileName(name, filePathSize));
									// A missing file still records the name for the text, but no
									// drawable is stored for it.
									if (!file.exists()) {
										namesByText.put(text, name);
									} else {
										Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
										if (bitmap == null) {
											file.getAbsolutePath();
										} else {
											int inLeft = context.getResources().getDimensionPixelSize(R.dimen.smiley_inset_bottom);
											int inTop = context.getResources().getDimensionPixelSize(R.dimen.smiley_inset_left);
											int inRight = context.getResources().getDimensionPixelSize(R.dimen.smiley_inset_right);
											byte smileySize = -1;
											// The hash is matched first and equals then confirms
											// the exact string; a suffix outside the three known
											// ones leaves smileySize at -1.
											switch (size.hashCode()) {
												case -1723904353:
													if (size.equals("__smiley_16dp")) {
														smileySize = 0;
													}
													break;
												case -1723902431:
													if (size.equals("__smiley_18dp")) {
														smileySize = 1;
													}
													break;
												case -1723876484:
													if (size.equals("__smiley_24dp")) {
														smileySize = 2;
													}
													break;
											}

											int smileyHeight;
											switch (smileySize) {
												case 0:
													smileyHeight = context.getResources().getDimensionPixelSize(R.dimen.smiley_size_16);
													break;
												case 1:
													smileyHeight = context.getResources().getDimensionPixelSize(R.dimen.smiley_size_18);
													break;
												// Both -1 and the 24dp case land here, so an unknown
												// suffix renders at the 24dp height.
												default:
													smileyHeight = context.getResources().getDimensionPixelSize(R.dimen.smiley_size_24);
													break;
											}

											// Width keeps the bitmap's aspect ratio at the target
											// height, multiplying before dividing; a 64x48 bitmap
											// at height 32 gives 64*32/48 = 42, with integer
											// division dropping any fraction.
											int scaledWidth = bitmap.getWidth() * smileyHeight / bitmap.getHeight();
											Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, smileyHeight, true);
											Drawable scaledBitmapDrawable = new BitmapDrawable(context.getResources(), scaledBitmap);
											scaledBitmapDrawable.setBounds(0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight());
											// The inset puts smiley_inset_left on the left,
											// smiley_inset_right on the right, smiley_inset_bottom
											// below and nothing above; InsetDrawable's intrinsic
											// size includes these insets, so its bounds are set
											// from it afterwards.
											InsetDrawable drawable = new InsetDrawable(scaledBitmapDrawable, inTop, 0, inRight, inLeft);
											drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
											drawables.put(text + size, drawable);
											namesByText.put(text, name);
										}
									}
								}
							} else {
								namesByText.put(cursor.getString(textColumn), cursor.getString(nameColumn));
							}
						}

						if (!cursor.moveToNext()) {
							break;
						}
					}
				}

				// The cursor is closed after the loop, and also when it returned no rows.
				cursor.close();
			}
		}

		// result is set even when nothing was loaded, and status 1 is reported in resultBundle
		// either way.
		result = new SmileyMapProvider(names, drawables, namesByText);
		resultBundle.putInt("arg:status", 1);
		return resultBundle;
	}
}
