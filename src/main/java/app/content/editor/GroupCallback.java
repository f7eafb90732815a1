/*
 * Receives selection toggles for single ids and for whole groups.
 */
package app.content.editor;

import com.pelnono.apps.android.api.object.PepperGroup;

public interface GroupCallback {

    void onIdToggled(long id, boolean selected);

    void onGroupToggled(PepperGroup group, boolean selected);
}
