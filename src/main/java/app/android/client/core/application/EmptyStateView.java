/*
 * Contract for views that show an empty-state widget, expose its primary and secondary types, and
 * react to type changes.
 */
package app.android.client.core.application;

import com.pelnono.apps.android.widget.EmptyView;

public interface EmptyStateView extends EmptyView.OnTypeChangeListener {

	boolean isEmptyStateVisible();

	void refresh2();

	EmptyView getEmptyView();

	EmptyView.Type getPrimaryType();

	EmptyView.Type getSecondaryType();

}
