/*
 * Holds a selection callback in a final field; the callback interface declares no methods.
 */
package app.deals.threads.adapters;

public class SelectionHolder {
	public final SelectionCallback callback;

	public SelectionHolder(SelectionCallback callback) {
		this.callback = callback;
	}

	public interface SelectionCallback {
	}
}
