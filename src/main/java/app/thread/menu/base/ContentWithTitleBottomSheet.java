/*
 * Provides a bottom-sheet base with a title view and a content view, both inflated from one layout
 * under the app theme. onViewCreated looks up titleView and contentView so that subclasses can
 * fill them. The fragment is also declared as cursor loader callbacks, but every callback throws
 * for any id. Loaders are therefore run through separate callback objects, such as the one in
 * SmileysLoaderSheet.
 */
package app.thread.menu.base;

import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.preisjaeger.R;

public abstract class ContentWithTitleBottomSheet extends BottomSheetDialogFragment
		implements LoaderManager.LoaderCallbacks<Cursor> {

	public TextView titleView, contentView;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
	                         final Bundle savedInstanceState) {
		// Cloning the inflater with this wrapper applies AppTheme to the inflated views, whatever
		// theme the dialog itself uses.
		final ContextThemeWrapper wrapper = new ContextThemeWrapper(getActivity(), R.style.AppTheme);
		return inflater
				.cloneInContext(wrapper)
				.inflate(R.layout.content_with_title_bottom_sheet, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
		titleView =
				view.findViewById(R.id.content_with_title_bottom_sheet_title);
		contentView = view.findViewById(R.id.content_with_title_bottom_sheet_content);
	}

	@NonNull
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// No cursor loader ids are known here; creating, finishing or resetting any loader through
		// these callbacks fails with this exception.
		throw new IllegalArgumentException("Unknown loader id: " + id);
	}

	@Override
	public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
		throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
	}

	@Override
	public void onLoaderReset(@NonNull Loader<Cursor> loader) {
		throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
	}
}
