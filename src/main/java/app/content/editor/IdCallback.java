/*
 * Receives the id of an item the user selected.
 */
package app.content.editor;

public interface IdCallback {

    void onIdSelected(long id);
}
