/*
 * Click listener that makes its ThreadCommentsFragment scroll to the last item, passing true.
 */
package app.ui.fragment2;

import android.view.View;

public class ReloadClickListener implements View.OnClickListener {

	public final ThreadCommentsFragment fragment;

	public ReloadClickListener(ThreadCommentsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.scrollToLastItem(true);
	}
}
