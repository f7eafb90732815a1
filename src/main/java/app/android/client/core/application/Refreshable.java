/*
 * Contract for components that can reload their content on request.
 */
package app.android.client.core.application;

public interface Refreshable {

    void refresh();

}
