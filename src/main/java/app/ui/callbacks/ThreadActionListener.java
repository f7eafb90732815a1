/*
 * Declares two no-argument callbacks, one for a triggered action and one for a dismissal.
 */
package app.ui.callbacks;

public interface ThreadActionListener {

    void onActionTriggered();

    void onDismissed();
}
